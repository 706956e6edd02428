/*
 * Gives an Android service its own Dagger component. During onCreate, initComponent asks the
 * application's AppComponent for a ServiceComponent bound to this service through a ServiceModule,
 * and passes it to createComponent. The result is stored in component, and then the
 * onComponentReady hook runs. onDestroy drops both component references once the parent teardown
 * has run.
 */
package com.selterel.tga.clean.base.service;

import android.support.annotation.NonNull;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.di.ScreenServiceComponent;
import com.selterel.tga.clean.di.ServiceComponent;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.provider.ServiceModule;

public abstract class DaggerService<C extends ComponentBase> extends BaseService {

    protected C component;

    protected ScreenServiceComponent subComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before onComponentReady, so that subclass hooks such as MvpService's presenter
        // creation see a populated component.
        initComponent();
        onComponentReady();
    }

    protected void onComponentReady() {
    }

    public void initComponent() {
        component = createComponent(App.getInstance().getComponent().createServiceComponent(new ServiceModule(this)));
    }

    @NonNull
    public C createComponent(@NonNull ServiceComponent component) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subComponent = null;
        component = null;
    }
}
