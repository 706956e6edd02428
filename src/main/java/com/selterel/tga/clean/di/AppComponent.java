/*
 * Root Dagger component with application scope. It injects the App object and creates the four
 * child subcomponents for activities, fragments, services and layouts, each from its own module
 * instance.
 */
package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.provider.ActivityModule2;
import com.selterel.tga.clean.di.provider.FragmentModule2;
import com.selterel.tga.clean.di.provider.LayoutModule;
import com.selterel.tga.clean.di.provider.ServiceModule;

import dagger.Component;

@ApplicationScope
@Component
public interface AppComponent extends ComponentBase {

    void inject(App target);

    ActivityComponent createActivityComponent(ActivityModule2 activityModule);

    FragmentComponent createFragmentComponent(FragmentModule2 fragmentModule);

    /**
     * Called by DaggerService.initComponent with a ServiceModule wrapping the service being
     * created.
     */
    ServiceComponent createServiceComponent(ServiceModule serviceModule);

    LayoutComponent createLayoutComponent(LayoutModule layoutModule);

}
