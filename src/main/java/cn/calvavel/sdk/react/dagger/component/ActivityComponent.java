/*
 * Dagger subcomponent over ActivityModule's bindings that hands out the common activity component.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.dagger.modules.ActivityModule;

import dagger.Subcomponent;

@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    CommonActivityComponent provideCommonComponent();
}
