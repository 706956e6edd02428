/*
 * DialogFragment that implements LifecycleRegistryOwner by returning its own LifecycleRegistry
 * from getLifecycle; nothing in the class moves the registry's state.
 */
package com.selterel.livearch.fragment.dialog;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.support.v4.app.DialogFragment;

public class LifecycleDialogFragment extends DialogFragment implements LifecycleRegistryOwner {

    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
