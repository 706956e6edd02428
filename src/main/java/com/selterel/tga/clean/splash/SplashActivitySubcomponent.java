/*
 * Activity-scoped subcomponent that SplashActivity creates in buildComponent and uses to inject
 * its own fields.
 */
package com.selterel.tga.clean.splash;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface SplashActivitySubcomponent extends ComponentBase {
    void inject(SplashActivity activity);
}
