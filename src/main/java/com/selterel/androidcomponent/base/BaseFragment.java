/*
 * Base fragment that builds its view from createView or from the layout given by getLayout, passes
 * it to bindViews, and calls lazyLoad once the activity is created and the fragment is visible,
 * whichever comes last. Only the first lazyLoad call gets true. The handler list resControls goes
 * to ChainManager at construction and is flushed through it in onDestroyView.
 */
package com.selterel.androidcomponent.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.androidcomponent.lifecycle.LifecycleFragment;
import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends LifecycleFragment
{
    private boolean firstLoad = true;
    private boolean activityCreated;
    private boolean userVisible;
    private List<ChainHandler> resControls = new ArrayList<>();
    protected String tag = null;

    public BaseFragment()
    {
        ChainManager.getInstance().collectHandlers(resControls);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = createView();
        if (null == view)
        {
            view = View.inflate(getContext(), getLayout(), null);
        }
        bindViews(view);
        return view;
    }

    protected View createView()
    {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Set before the hooks run, so a setUserVisibleHint call made from them sees the activity
        // as created.
        activityCreated = true;
        onSavedState(savedInstanceState);
        afterActivityCreated();
        // Handles a visible hint that came before the activity existed. Example: a true hint first
        // only records userVisible, then this call gives lazyLoad(true), and a later true hint
        // gives lazyLoad(false).
        if (userVisible)
        {
            lazyLoad(firstLoad);
            firstLoad = false;
        }
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void bindViews(View view)
    {
    }

    protected void onSavedState(@Nullable Bundle savedInstanceState)
    {

    }

    protected void afterActivityCreated()
    {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded even before the activity is created, so that onActivityCreated can act on it.
        userVisible = isVisibleToUser;
        if (isVisibleToUser && activityCreated)
        {
            lazyLoad(firstLoad);
            firstLoad = false;
        }
    }

    public void lazyLoad(boolean firstLoad)
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        releaseResources();
    }

    public void releaseResources()
    {
        ChainManager.getInstance().flushAll(resControls);
    }


}
