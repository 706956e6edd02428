/*
 * Root Dagger graph of the React module, built from the application, API and React modules in
 * ApplicationScope.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;

import dagger.Component;

/**
 * Application-wide graph of the React module; activities and fragments get their subcomponents
 * from it.
 */
@ApplicationScope
@Component(modules = {ApplicationModule.class, ApiModule.class, ReactModule.class})
public interface ApplicationComponent {

    void inject(PushReactLogic logic);

    // Each call makes a new subcomponent for the given activity's module, which also sees this
    // graph's bindings.
    ActivityComponent provideActivityComponent(ActivityModule activityModule);

    // As above, for a fragment's module.
    FragmentComponent provideFragmentComponent(FragmentModule fragmentModule);
}
