/*
 * Service-scoped subcomponent, created by AppComponent in DaggerService.initComponent, offering a
 * push subcomponent and the screen-service injector.
 */
package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.ServiceScope;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.push.CaptureModule;
import com.selterel.tga.clean.push.SuiPaiPushComponent;

import dagger.Subcomponent;

@ServiceScope
@Subcomponent
public interface ServiceComponent extends ComponentBase {

    /**
     * Takes a CaptureModule like ActivityComponent's method of the same name, so the push graph
     * can be built from an activity or a service.
     */
    SuiPaiPushComponent createPushComponent(CaptureModule module);

    ScreenServiceComponent getScreenServiceComponent();
}
