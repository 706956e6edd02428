/*
 * Builds a small popup menu from a layout with three image buttons (activity center, task center
 * and play mode), and also looks up and holds badge and tip views. Each button click reports to
 * the registered MoreMenuListener, if there is one, and then dismisses the popup. showAboveView
 * measures the content and places it centered above an anchor view.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selterel.pkroom.R;

public class MorePopupWindow extends PopupWindow {

    private View contentView;
    private ImageView activityCenterView;
    private ImageView taskCenterView;
    private ImageView playModeView;
    private MoreMenuListener listener;
    private View activityNewBadge;
    private View taskNewBadge;
    private View roomActivityTip;
    private View roomTaskTip;

    public MorePopupWindow(Context context, boolean playMode) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.lzpk_popup_more, null);
        activityCenterView = (ImageView) contentView.findViewById(R.id.pop_activity_center);
        taskCenterView = (ImageView) contentView.findViewById(R.id.pop_task_center);
        activityNewBadge = contentView.findViewById(R.id.pop_activity_new);
        taskNewBadge = contentView.findViewById(R.id.pop_task_new);
        roomActivityTip = contentView.findViewById(R.id.room_activity_tip);
        roomTaskTip = contentView.findViewById(R.id.room_task_tip);
        playModeView = (ImageView) contentView.findViewById(R.id.pop_play_mode);
        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());
        // Outside-touchable plus focusable lets a tap outside the window, or the back key, close
        // the popup, alongside the background drawable set just above.
        setOutsideTouchable(true);
        setFocusable(true);
        activityCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener may be called after
                // construction; with no listener the click still dismisses the popup.
                if (listener != null) {
                    listener.onActivityCenterClick();
                }
                dismiss();
            }
        });
        taskCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskCenterClick();
                }
                dismiss();
            }
        });
        playModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayModeClick();
                }
                dismiss();
            }
        });
    }

    public void showAboveView(View view) {
        // The popup has not been laid out before it is shown, so it is measured here with no size
        // limits to learn its natural width and height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup on the anchor and lifts it by its own height so its bottom edge meets
        // the anchor's top. Example: an anchor at x 100 with width 80 and a popup of width 200
        // give offsetX 40 - 100 = -60, so the popup starts at x 40.
        int offsetX = view.getWidth() / 2 - popWidth / 2;
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + offsetX, location[1] - popHeight);
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    public interface MoreMenuListener {
        void onActivityCenterClick();

        void onTaskCenterClick();

        /**
         * 播放模式
         */
        void onPlayModeClick();
    }

}
