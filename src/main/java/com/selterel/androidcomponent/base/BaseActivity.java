/*
 * Base activity that fixes the startup order and ties resource cleanup to destruction. onCreate
 * sets the layout from getLayout, then calls initView, initData and initListener in that order, so
 * data setup can rely on views already existing. Handlers added with addResControl form the list
 * that addResource dispatches objects through and releaseResource flushes via ChainManager, which
 * onDestroy does automatically.
 */
package com.selterel.androidcomponent.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selterel.androidcomponent.lifecycle.LifecycleActivity;
import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LifecycleActivity
{
    private List<ChainHandler> RES_CONTROL = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        // A zero layout skips setContentView, so subclasses can build their own content in
        // initView instead.
        if (layout != 0)
        {
            setContentView(layout);
        }
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        releaseResource();
    }

    @LayoutRes
    public abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    public void addResControl(@NonNull ChainHandler handler)
    {
        RES_CONTROL.add(handler);
    }

    public void addResource(@NonNull Object resource)
    {
        ChainManager.getInstance().dispatch(RES_CONTROL, resource);
    }

    public void releaseResource()
    {
        ChainManager.getInstance().flushAll(RES_CONTROL);
    }
}
