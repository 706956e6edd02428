/*
 * Base fragment that builds its view, binds ButterKnife views, registers with EventBus and hooks
 * up the title bar, then undoes all of that in onDestroyView. onCreateView runs initView, and
 * onActivityCreated later runs initData and then initTitleBar, so views are bound before data
 * setup begins. setUserVisibleHint adds lazy loading through onFirstVisible once the activity has
 * been created. Page timing is reported to UmengAnalytics under pageName, and image caches keyed
 * by getIdentity are cleared on a background thread when the view is destroyed.
 */
package com.selterel.tga.clean.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.TitleBarView;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.rx.RxFragment;
import com.selterel.tga.clean.event.EmptyEvent;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.umeng.UmengAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends RxFragment implements TitleBarView.TitleBarListener {

    protected String pageName = null;
    protected String className = null;
    protected Activity activity;
    public TitleBarView titleBar;
    private Unbinder unbinder;
    private boolean isViewCreated;//view是否创建完成
    private boolean isFirstVisible = true;
    /**
     * -1 means the value has not been computed yet; getIdentity fills it in from hashCode.
     */
    private int identity = -1;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageName = getClass().getSimpleName();
        getClassName();
        activity = getActivity();
        // A subclass may build its view in code; if this returns null, getLayoutId is inflated
        // instead.
        View view = createCustomView();
        if (view == null) {
            view = View.inflate(getContext(), getLayoutId(), null);
        }
        unbinder = ButterKnife.bind(this, view);
        // EventBus registration requires at least one @Subscribe method, and noTing provides one
        // for every subclass.
        EventBus.getDefault().register(this);
        titleBar = (TitleBarView) view.findViewById(R.id.titleBar);
        initView(view);
        return view;
    }

    public String getClassName() {
        if (className == null) {
            className = this.getClass().getSimpleName();
        }
        return className;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData, so that later setUserVisibleHint calls can reach onFirstVisible.
        isViewCreated = true;
        initData();
        initTitleBar();
    }

    /**
     * Fragment数据懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints that arrive before onActivityCreated are dropped. After that, the first
        // visible hint passes true and every later one passes false.
        if (isVisibleToUser && isViewCreated) {
            onFirstVisible(isFirstVisible);
            isFirstVisible = false;
        }
    }

    public void onFirstVisible(boolean isFirstVisible) {
        //是否是第一次显示
    }

    protected void initTitleBar() {
        if (titleBar != null) {
            titleBar.setTitleBarListener(this);
        }
    }

    protected void initView(View rootView) {

    }

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageName defaults to the simple class name unless setPageName has replaced it; onPause
        // closes the page under the same name.
        UmengAnalytics.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalytics.onPageEnd(pageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        //注销eventbus
        EventBus.getDefault().unregister(this);
        //清理所有的缓存对话框
        MessageUtils.releaseDialogs();
        // An empty Observable completes at once on the io scheduler, so the cache clearing in
        // handleCompleted runs on a background thread rather than during view teardown.
        Observable.empty().observeOn(Schedulers.io()).subscribe(new WeakSubscriber<Object>() {
            @Override
            public void handleCompleted() {
                super.handleCompleted();
                Logger2.error("销毁图片缓存");
                ImageCacheUtil.clearCache(getIdentity());
                BitmapUtils2.getInstance().removeCacheByType(getIdentity());
            }
        });
        Logger2.error("销毁Fragment");
    }

    public View createCustomView() {
        return null;
    }

    public boolean isCustomLayout() {
        return false;
    }

    @Override
    public void onClickLeft() {

    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onDoubleClickTitle() {

    }

    @Override
    public void onMoreViewClick(View view) {

    }

    public void setTitle(CharSequence title) {
        // titleBar is null when the layout has no titleBar view, so these setters need a layout
        // that has one.
        titleBar.setTitleText(title);
    }

    public void setRightTitle(CharSequence title) {
        titleBar.setRightText(title);
    }

    protected TitleBarView getTitleBar() {
        return titleBar;
    }

    public int getIdentity() {
        // The value is computed once and cached. If hashCode itself returns -1, it is recomputed
        // on each call but gives the same value.
        if (identity == -1) {
            identity = hashCode();
        }
        return identity;
    }

    /**
     * Gives every fragment a subscriber method, so the EventBus registration in onCreateView
     * succeeds.
     */
    @Subscribe
    public void noTing(EmptyEvent emptyEvent) {
        
    }
}
