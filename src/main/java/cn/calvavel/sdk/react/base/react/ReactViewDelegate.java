/*
 * Implemented by ReactActivity and by fragments that hand themselves to ReactFragmentDelegate,
 * which casts them to this type.
 */
package cn.calvavel.sdk.react.base.react;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

/**
 * What a React host hands its delegate: the launch options of the JS page and the root view, which
 * the host takes from its own layout.
 */
public interface ReactViewDelegate {

    @Nullable
    Bundle getLaunchOptions();

    ReactRootView createRootView();
}
