/*
 * Splash screen view contract; it declares nothing beyond MvpView.
 */
package com.selterel.tga.clean.splash;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface SplashView extends MvpView {

}
