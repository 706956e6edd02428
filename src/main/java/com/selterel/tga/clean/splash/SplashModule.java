/*
 * Empty module passed when creating the splash subcomponent; it adds no bindings.
 */
package com.selterel.tga.clean.splash;

import dagger.Module;

@Module
public class SplashModule {
}
