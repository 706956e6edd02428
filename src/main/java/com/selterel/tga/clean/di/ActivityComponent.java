/*
 * Activity-scoped subcomponent built by AppComponent from an ActivityModule2. It hands out the
 * main and splash screen subcomponents, the shared activity injector, and a push subcomponent
 * built from a CaptureModule.
 */
package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.main.MainSubcomponent;
import com.selterel.tga.clean.push.CaptureModule;
import com.selterel.tga.clean.push.SuiPaiPushComponent;
import com.selterel.tga.clean.splash.SplashActivitySubcomponent;
import com.selterel.tga.clean.splash.SplashModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface ActivityComponent extends ComponentBase {

    MainSubcomponent getMainComponent();

    SplashActivitySubcomponent createSplashComponent(SplashModule module);

    /**
     * Gives activities that only need field injection one common members-injecting subcomponent
     * instead of one subcomponent per screen.
     */
    ActivityInjectorComponent getActivityInjector();

    SuiPaiPushComponent createPushComponent(CaptureModule module);
}
