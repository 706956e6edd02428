/*
 * Subcomponent with no modules of its own; its bindings come from the FragmentComponent and
 * application graph above it.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.ReactNativeDialogFragment;
import cn.calvavel.sdk.react.ReactNativeFragment;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import dagger.Subcomponent;

/**
 * Injects the members of the two React fragment types.
 */
@Subcomponent
public interface CommonFragmentComponent extends BaseComponent {

    void inject(ReactNativeFragment fragment);

    void inject(ReactNativeDialogFragment fragment);
}
