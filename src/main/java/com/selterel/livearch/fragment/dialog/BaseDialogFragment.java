/*
 * DialogFragment base that applies dialogStyle in onCreate. It builds its view from
 * createCustomView or, failing that, from the getLayoutId layout, then runs initViews and
 * onViewReady. In onActivityCreated it styles the window and calls initData. lazyLoad runs on
 * setUserVisibleHint(true) only after onActivityCreated; unlike BaseFragment, a hint that arrives
 * earlier is not stored or replayed. isFirstVisible makes only the first lazy load get true.
 */
package com.selterel.livearch.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.livearch.R;

public abstract class BaseDialogFragment extends LifecycleDialogFragment {

    protected boolean matchWidth = true;
    private boolean isViewCreated;
    private boolean isFirstVisible = true;



    public void setMatchWidth(boolean matchWidth) {
        this.matchWidth = matchWidth;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which onCreate
        // precedes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogStyle);
    }


    public @Nullable
    View createCustomView() {
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createCustomView();
        if (view == null) {
            view = View.inflate(getContext(), getLayoutId(), null);

        }
        initViews(view);
        // onViewReady runs here before initData, the opposite of BaseFragment, where it follows
        // initData.
        onViewReady();
        return view;
    }

    public void applyWindowStyle() {
        // Added into a container of a layout, it shows no dialog to style.
        if (matchWidth && getDialog() != null) {
            Window dialog = getDialog().getWindow();
            if (dialog != null) {
                // Both flags are added to the dialog window only, not to the hosting activity.
                dialog.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);

                dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and
                // takes its height from its content.
                dialog.setLayout(-1, -2);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog has been created, so getDialog can return it here.
        applyWindowStyle();
        initData(savedInstanceState);
        // Set only after initData, so a visible hint arriving before this point triggers no lazy
        // load.
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad(isFirstVisible);
            isFirstVisible = false;
        }
    }

    protected void lazyLoad(boolean first) {
        //当前可见，处理数据请求
    }

    protected void onViewReady() {
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initViews(View view) {

    }

    protected abstract @LayoutRes
    int getLayoutId();




}
