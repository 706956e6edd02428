/*
 * Template activity whose onCreate sets the layout from getLayoutId, then runs initViews and then
 * initData. It reports numbered lifecycle events to this activity's delegate from DelegateManager
 * on create, resume, pause and destroy.
 */
package com.selterel.livearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.tga.lifecycle.DelegateManager;

public abstract class BaseActivity extends LifecycleActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so that subclass hooks can look up views.
        setContentView(getLayoutId());
        initViews();
        initData();
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume event alone carries a tag, which is the simple class name unless a subclass
        // overrides getTag.
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(7, getTag());
    }

    protected void initViews() {
        
    }

    protected void initData() {
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(5);
        // The delegate is removed only after the final destroy event has been sent to it.
        DelegateManager.removeActivityDelegate(this);
    }

    protected String getTag() {
        return this.getClass().getSimpleName();
    }
}
