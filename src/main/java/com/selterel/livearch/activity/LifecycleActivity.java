/*
 * FragmentActivity base that declares itself a LifecycleOwner and holds a LifecycleRegistry bound
 * to this activity.
 */
package com.selterel.livearch.activity;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.v4.app.FragmentActivity;

public abstract class LifecycleActivity extends FragmentActivity implements LifecycleOwner  {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

}
