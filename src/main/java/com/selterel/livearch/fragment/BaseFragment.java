/*
 * Fragment base that inflates the layout from getLayoutId, then runs the hooks initViews, initData
 * and onViewReady in that order. onLazyLoad fires once the view is created and the fragment is
 * marked visible to the user. The visibility hint may come before or after onActivityCreated, and
 * each path checks the other's flag. isFirstVisible makes only the first lazy load get true.
 */
package com.selterel.livearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends LifecycleFragment {


    protected String title = null;
    private boolean isVisibleToUser;
    private boolean isFirstVisible = true;
    private boolean isViewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against the container.
        View view = View.inflate(getContext(), getLayoutId(), null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //界面创建，数据初始化
        isViewCreated = true;
        initData(savedInstanceState);
        onViewReady();
        // Replays a visible hint that arrived before the view existed.
        if (isVisibleToUser) {
            onLazyLoad(isFirstVisible);
            // Later lazy loads, from either path, get false.
            isFirstVisible = false;
        }
    }

    protected void initViews(View view) {

    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void onViewReady() {

    }

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //Fragment可见性变化，处理懒加载
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hints that arrive before onActivityCreated are only stored, and onActivityCreated
        // replays them.
        if (isVisibleToUser && isViewCreated) {
            onLazyLoad(isFirstVisible);
            isFirstVisible = false;
        }
    }


    public void onLazyLoad(boolean isFirst) {
        //当前可见，处理数据请求

    }


}
