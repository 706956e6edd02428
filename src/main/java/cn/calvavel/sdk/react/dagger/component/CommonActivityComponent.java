/*
 * Dagger subcomponent that fills the injected fields of the ReactNativeActivity and
 * ReactDialogActivity instances handed to its inject methods.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.ReactDialogActivity;
import cn.calvavel.sdk.react.ReactNativeActivity;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import dagger.Subcomponent;

@Subcomponent
public interface CommonActivityComponent extends BaseComponent{

    void inject(ReactNativeActivity activity);

    void inject(ReactDialogActivity activity);
}
