/*
 * Lifecycle delegate for a support Fragment that only logs each event type through LogUtil and
 * takes no other action.
 */
package com.selterel.tga.clean.lifecycle.delegate;

import android.support.v4.app.Fragment;

import com.selterel.tga.lifecycle.FragmentDelegate;
import com.selterel.utils.span.LogUtil;

public class FragmentLifecycleDelegate implements FragmentDelegate {

    private Fragment fragment;

    public FragmentLifecycleDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLifecycleEvent(int eventType, Object... params) {
        LogUtil.log(eventType);
    }
}
