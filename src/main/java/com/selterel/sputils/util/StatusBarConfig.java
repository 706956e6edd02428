/*
 * Tints the system bar areas by laying coloured views over an activity's decor view. A tint view
 * is created only the first time its bar is enabled, sized to the height DensityUtil reports and
 * pinned to the top or bottom edge. Later toggles only switch it between visible and gone. Colour
 * applies only to the status bar view, and only once that view exists, so enable it before setting
 * a colour.
 */
package com.selterel.sputils.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selterel.utils.span.DensityUtil;

/**
 * Colours the translucent system bars of KitKat: a view of the bar's height is laid over the top
 * (and one over the bottom for the navigation bar) of the window's decor view and tinted.
 */
public class StatusBarConfig {

    private final Activity activity;
    private View statusBarTintView;
    private View navigationBarTintView;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Disabling before the first enable creates nothing, and re-enabling reuses the same view
        // instead of stacking another on the decor.
        if (enabled && statusBarTintView == null) {
            statusBarTintView = addTintView(DensityUtil.getStatusBarHeight(activity), Gravity.TOP);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled && navigationBarTintView == null) {
            navigationBarTintView = addTintView(DensityUtil.getNavigationBarHeight(activity), Gravity.BOTTOM);
        }
        if (navigationBarTintView != null) {
            navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    private View addTintView(int height, int gravity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Gravity takes effect because the decor view lays out its children as a FrameLayout.
        params.gravity = gravity;
        view.setLayoutParams(params);
        decor.addView(view);
        return view;
    }
}
