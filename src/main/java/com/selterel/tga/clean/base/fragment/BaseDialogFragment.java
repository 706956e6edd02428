/*
 * Base for dialog fragments that inflate a layout, bind its views with ButterKnife and receive
 * EventBus events only while that view exists. onCreateView inflates, binds, registers and calls
 * initView(View). onActivityCreated runs the Bundle hooks once the dialog holds the view.
 * onDestroyView undoes the binding and the registration. Subclasses override getLayout() and
 * whichever hooks they need.
 */
package com.selterel.tga.clean.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.rx.RxDialogFragment;
import com.selterel.tga.clean.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base dialog: inflates and binds its layout, registers with EventBus while its view lives, and
 * calls the set-up hooks in a fixed order. initView(View) and initListeners run when the view is
 * created; once the dialog holds the view (onActivityCreated) come initDialog, initViews,
 * initView(Bundle), initData, loadData and onSetup.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {

    /**
     * Both are set from getActivity() in onCreateView and stay null before it runs.
     */
    protected Context context;
    protected Activity activity;
    protected View rootView;
    /**
     * Set only when a layout was inflated; it stays null when getLayoutId() returns 0.
     */
    private Unbinder unbinder;
    /**
     * While true the dialog is cancelled by a touch outside it. Subclasses that handle touches and
     * keys themselves turn it off before onActivityCreated ends.
     */
    private boolean defaultBehaviorEnabled = true;

    /**
     * 0 means no layout: the dialog then shows only what onCreateDialog gives it.
     */
    @LayoutRes
    protected int getLayoutId() {
        // Subclasses may override either method; the base reads only getLayoutId().
        return getLayout();
    }

    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        int layoutId = getLayoutId();
        // With no layout the fragment falls back to the DialogFragment default, so nothing is
        // bound or registered and initView(View) is not called.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false: the fragment returns the view and the framework attaches it.
        rootView = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The check stops a second registration when the view is created again for the same
        // instance; EventBus throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding, so the ButterKnife fields are already set when initView(View) and
        // initListeners use them.
        initView(rootView);
        return rootView;
    }

    /**
     * Runs with the bound view, before the dialog has taken it; the base wires the listeners here.
     */
    protected void initView(View view) {
        initListeners();
    }

    protected void initListeners() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is shown embedded instead of as a dialog, and the
        // outside-touch setting is then skipped.
        if (defaultBehaviorEnabled && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        // The hooks run in this fixed order, each after the previous one returns, so data loading
        // starts only once views and dialog are set up.
        initDialog(savedInstanceState);
        initViews(savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
        loadData(savedInstanceState);
        onSetup();
    }

    protected void initDialog(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    protected void onSetup() {
    }

    public void setDefaultBehaviorEnabled(boolean enabled) {
        this.defaultBehaviorEnabled = enabled;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the hint to subclasses after the platform has recorded it.
        onUserVisibleChanged(isVisibleToUser);
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields stops them from holding the destroyed view. The null check and
        // reset skip a second unbind, which the generated bindings reject by throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Event delivery stops once the view is gone.
        EventBus.getDefault().unregister(this);
        Logger2.error("销毁DialogFragment");
    }

    @Subscribe
    public void noTing(EmptyEvent emptyEvent) {

    }
}
