/*
 * Declares the home screen's Dagger subcomponent. Its only method, inject, fills MainActivity's
 * @Inject members from the bindings this subcomponent can reach.
 */
package com.selterel.tga.clean.main;

import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.main.react.MainActivity;

import dagger.Subcomponent;

/**
 * Child of ActivityComponent for the home screen. It adds no module of its own, so the home
 * screen's presenter takes the activity's bindings.
 */
@Subcomponent
public interface MainSubcomponent extends ComponentBase {

    void inject(MainActivity activity);
}
