/*
 * Dagger subcomponent over FragmentModule's bindings that hands out the common fragment component.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.dagger.modules.FragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = FragmentModule.class)
public interface FragmentComponent {

    CommonFragmentComponent provideCommonComponent();
}
