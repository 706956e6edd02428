/*
 * Module whose onCreate registers three action registries with the shared ActionRouter. Requests
 * naming "centerprovider", "pushmainprovider" or the lifecycle contract name can then reach their
 * actions.
 */
package com.selterel.tga.clean.md;

import com.selterel.tga.clean.lifecycle.delegate.LifecycleActionRegistry;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.Module;
import com.selterel.tga.core.config.LifecycleContract;

public class PushLiveLogic extends Module {

    @Override
    public void onCreate() {
        super.onCreate();
        ActionRouter.getInstance().register("centerprovider", new PersonCenterProvider());
        ActionRouter.getInstance().register("pushmainprovider", new ReactMainProvider());
        ActionRouter.getInstance().register(LifecycleContract.contractName,
                new LifecycleActionRegistry());
    }
}
