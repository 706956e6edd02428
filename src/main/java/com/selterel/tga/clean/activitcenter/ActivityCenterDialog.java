/*
 * Shows the activity list as a dialog over a room. QtActivityCenterDialog copies gameId, roomId
 * and isPushStream from the arguments into fields, and initData passes them to a child
 * ActivityCenterFragment, where gameId becomes its from. Window placement is set once in
 * onActivityCreated: in portrait a bottom sheet at 80% of screen height, in landscape a
 * full-height panel pinned right. A change to either orientation closes the dialog, and every
 * dismissal logs the key room_<roomId>_event.
 */
package com.selterel.tga.clean.activitcenter;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.prinerex.andjump.api.PrineRex;

public class ActivityCenterDialog extends BaseDialogFragment{

    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_layout)
    ViewGroup rlBg;

    @PrineRex
    int gameId;
    @PrineRex
    int roomId;
    @PrineRex
    boolean isPushStream;
    /**
     * With roomId 12 this formats to room_12_event, the same string
     * ActivityCenterFragment.getClassName builds.
     */
    private String roomEventKeyFormat = "room_%s_event";


    public ActivityCenterDialog() {
        setStyle(STYLE_NO_FRAME, R.style.msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the STYLE_NO_FRAME chosen in the constructor before the dialog is created; a
        // theme of 0 supplies no new theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected void initView(View view) {
        // Copies the arguments into the fields before the base setup continues, so they hold the
        // passed values by the time initData hands them to the child fragment.
        QtActivityCenterDialog.injectArgs(this);
        super.initView(view);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // getDialog() is null when the fragment is not shown as a dialog, and then no listener or
        // window setup happens.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            // These listeners replace the ones the superclass call just set on the dialog, so
            // cancelling calls dismiss() itself to remove the fragment.
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss();
                }
            });
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Logger2.error(String.format(roomEventKeyFormat,roomId));
                }
            });
            applyWindowLayout();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityCenterFragment activityCenterFragment = QtActivityCenterFragment.getInstance()
                .setRoomId(roomId)
                .setFrom(gameId)
                .setIsPushStream(isPushStream)
                .build();
        // The child fragment manager ties the list to this dialog. commitAllowingStateLoss commits
        // even after state was saved, in which case the add may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, activityCenterFragment, "dialog")
                .commitAllowingStateLoss();
    }

    private void applyWindowLayout() {
        if (getDialog() != null) {
            Boolean isPortrait = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                if (getView() != null){
                    getView().setBackgroundColor(Color.parseColor("#f3f4f6"));
                }

                if (isPortrait) {
                    windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // Full width and 80% of screen height, rounded: a 1920 px screen gives
                    // (int)(1536 + 0.5) = 1536.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.8f * DensityUtil.getInstance().getScreenHeight() + 0.5f));
                    titleText.setTextColor(Color.parseColor("#b32d3c4e"));
                    imgClose.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_card_close));
                    rlBg.setBackgroundColor(Color.WHITE);
                } else {
                    windowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    // In landscape the window is as wide as the screen width DensityUtil reports
                    // and as tall as its parent, and the divider view_line is hidden.
                    window.setLayout(DensityUtil.getInstance().getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    getView().findViewById(R.id.view_line).setVisibility(View.GONE);
                    titleText.setTextColor(Color.parseColor("#b32d3c4e"));
                    imgClose.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_card_close));
                }
                getDialog().setCanceledOnTouchOutside(true);
                // Gravity was changed on the params object, so the params must be set back on the
                // window to take effect.
                window.setAttributes(windowParams);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @OnClick(R.id.img_close)
    public void onClickCloseButton() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Size and gravity are computed only in onActivityCreated, so instead of re-laying out, a
        // switch to landscape or portrait closes the dialog; any other value leaves it open.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                dismiss();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_center;
    }
}
