/*
 * Fragment that acts as a LifecycleOwner through its own LifecycleRegistry; getLifecycle and
 * getLifecycleRegistry return the same instance.
 */
package com.selterel.livearch.fragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.v4.app.Fragment;

/**
 * desc: 加入了生命周期监听的fragment
 */
public class LifecycleFragment extends Fragment implements LifecycleOwner {

    /**
     * Nothing in this class moves the registry's state.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }
}
