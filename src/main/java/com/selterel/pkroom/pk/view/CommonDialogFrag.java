/*
 * Shows the same two-button layout as CommonDialog, with the cancel text counting down the
 * remaining seconds. The countdown starts in onCreateView and is cancelled in onDestroyView. If it
 * finishes, OnDismissListener is notified and the dialog closes. Button clicks go to ClickListener
 * instead, so each way of closing reports through a different listener. Outside touches do not
 * close it.
 */
package com.selterel.pkroom.pk.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.TickTimer;

/**
 * desc   : 带10秒倒计时的对话框，倒计时结束后自动关闭
 */

public class CommonDialogFrag extends DialogFragment {
    private View rootView;
    private TextView cancelText;
    private TextView confirmText;
    private TickTimer countDownTimer;
    private ClickListener clickListener;
    private OnDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        // Outside touches are ignored, so only a button or the end of the countdown closes the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.lzpk_pk_again, null);
        // These ids are found as TextView, which Button extends, so the cast holds for the views
        // CommonDialog reads as Button.
        cancelText = (TextView) rootView.findViewById(R.id.popup_cancel);
        confirmText = (TextView) rootView.findViewById(R.id.popup_confirm);
        bindClickListeners();
        // A fresh countdown is created each time the view is created, so a recreated dialog
        // restarts from the full duration.
        startCountdown();
        return rootView;
    }

    private void startCountdown() {
        countDownTimer = new TickTimer(10 * 1000, 1000);
        countDownTimer.setTickListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 9800 ms becomes "9", parses to 9 and
                // shows as 退出（9s).
                String pref = "" + millisUntilFinished / 1000;
                int sec = Integer.parseInt(pref);
                cancelText.setText("退出（" + sec + "s)");
            }
        });
        countDownTimer.setFinishListener(new TickTimer.FinishListener() {
            @Override
            public void onFinished() {
                // dismissListener is reached only from the countdown. Button clicks report through
                // clickListener instead.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // The finish callback can fire after the host has saved its state, which a plain
                // dismiss would reject with an exception.
                dismissAllowingStateLoss();//自动消失
            }
        });
        countDownTimer.start();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared this way.
        if (listener != null) {
            this.dismissListener = listener;
        }
    }

    private void bindClickListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                // The click listener runs first, then the dialog dismisses. Dismissing tears down
                // the view, and onDestroyView then cancels the countdown.
                dismissAllowingStateLoss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.3f; // 背景昏暗度
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks and the finish callback from touching views that no longer
        // exist or dismissing the dialog a second time.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
    }

    public interface ClickListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
