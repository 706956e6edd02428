/*
 * Converts between dp, sp and pixels with half-up rounding (add 0.5f, then truncate), and reads
 * screen sizes and system bar heights from display metrics. Metrics are read on every call, so
 * results follow configuration changes such as rotation.
 */
package com.selterel.utils.span;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * dp/sp/px conversions and screen sizes. The static forms take a context; the instance, made once by
 * init(context) from the application context, converts with that context's display metrics.
 * getInstance() is null until init runs.
 */
public class DensityUtil {

    /** Width in dp of the screen the fixed pixel sizes were laid out for. */
    private static final int DESIGN_WIDTH_DP = 360;

    private static DensityUtil instance;

    private final Context context;

    protected DensityUtil(Context context) {
        // Keeping the application context keeps an activity out of the static instance; if
        // getApplicationContext is null the given context is kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        // Only the first init takes effect; later calls with another context are ignored.
        if (instance == null) {
            instance = new DensityUtil(context);
        }
    }

    public static DensityUtil getInstance() {
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int dp2px(float dp) {
        return toPx(metrics(), dp);
    }

    public int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public int dip2px(float dp) {
        return dp2px(dp);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int sp2px(float sp) {
        // For example 14sp at scaledDensity 3.0 gives 42.5, truncated to 42.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public int px2dp(int px) {
        // For example 47 px at density 3.0 gives 15.67 + 0.5 = 16.17, so 16.
        return (int) (px / metrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Scales a pixel size laid out for a 360dp wide screen to the width of this one.
     */
    public int adaptSize(int size) {
        DisplayMetrics dm = metrics();
        float designWidth = DESIGN_WIDTH_DP * dm.density;
        // The shorter side is used, so the result does not change with rotation. At density 2.75
        // the design width is 990 px; size 100 on a 1080 px side gives 100 * 1080 / 990 + 0.5 =
        // 109.59, so 109.
        return (int) (size * Math.min(dm.widthPixels, dm.heightPixels) / designWidth + 0.5f);
    }

    private static int toPx(DisplayMetrics dm, float dp) {
        // For example 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * dm.density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        // Looks up the framework's dimen resource by name and gives 0 when the platform defines
        // none; it does not check whether the bar is shown.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The light skin is the portrait one; landscape shows the dark skin.
     */
    public static boolean isLightTheme(Context context) {
        return !isLandscape(context);
    }
}
