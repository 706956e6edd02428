/*
 * Collects stateless static helpers used across screens. For the share icon, savePic loads the app
 * icon, turns it into a bitmap with toBitmap, and writes it once as PNG through iconSave.
 * drawableTextToBitmap renders text into a fitted bitmap. The rest read device, display or package
 * state on each call, or format times with fresh formatters.
 */
package com.selterel.tga.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.sputils.click.FastClickUtil;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.log.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers the screens share: click throttling, device facts, images written for sharing and
 * the stream overlays, and time formats.
 */
public class Utils {

    /**
     * True when the previous click came less than 500 ms ago.
     */
    public static boolean isFastClick() {
        return FastClickUtil.isFastClick(500);
    }

    public static boolean isFastClick(int interval) {
        return FastClickUtil.isFastClick(interval);
    }

    /**
     * How long a request took since startTime, in rough bands for analytics labels.
     */
    public static String getResponseLevel(long startTime) {
        long cost = System.currentTimeMillis() - startTime;
        // Bands are half-open: 499 ms gives '<500ms', 500 gives '500ms-1s', 1000 gives '1s-3s' and
        // 3000 gives '>3s'. A startTime in the future gives a negative cost and '<500ms'.
        if (cost < 500) {
            return "<500ms";
        } else if (cost < 1000) {
            return "500ms-1s";
        } else if (cost < 3000) {
            return "1s-3s";
        }
        return ">3s";
    }

    /**
     * The part of text from start to end.
     */
    public static String spliteTime(String text, int start, int end) {
        // start is inclusive and end exclusive, so ('12:30:45', 0, 5) gives '12:30'. Bounds
        // outside the text throw StringIndexOutOfBoundsException, and a null text throws
        // NullPointerException.
        return text.substring(start, end);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The class name of the activity on top of this app's stack, or of the launcher activity when
     * none is open.
     */
    public static String getTopActivityClassName(Context context) {
        Activity current = ActivityStack.getCurrentActivity();
        if (current != null) {
            return current.getClass().getName();
        }
        // Without an open activity, the launcher component answers. An app with no launch intent
        // gives the empty string.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";
    }

    /**
     * Writes the app icon to the shared icon path, where the share panels take the share image from.
     */
    public static void savePic(Context context) {
        if (context == null) {
            return;
        }
        String path = StorageUtils.getExternalFilePath(context, AppConstants.PropKeys.launcherIconPath);
        // An existing file stops the write, so the icon is saved only once; delete the file to
        // have a new icon written. An empty path also stops it.
        if (TextUtils.isEmpty(path) || new File(path).exists()) {
            return;
        }
        // loadIcon may return any Drawable, not only a bitmap one, so toBitmap converts it first.
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        iconSave(toBitmap(icon), path);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A BitmapDrawable hands back its own bitmap, not a copy, so the drawable and the
            // caller share it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, and createBitmap rejects sizes below 1, so each side
        // is clamped to at least 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The text in white on a transparent bitmap just large enough for it, for the stream's
     * watermark.
     */
    public static Bitmap drawableTextToBitmap(Context context, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // 14 sp becomes pixels through the display's scaled density, e.g. 42 px at a scale of 3.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // The height spans ascent to descent, with ascent negative; e.g. ascent -39 and descent 10
        // give 49 pixels. An empty text measures 0 wide and is clamped to 1.
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline goes at -ascent, so the tallest glyph starts at the bitmap's top edge
        // instead of being cut off above it.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to path, making its folder first.
     */
    public static boolean iconSave(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // mkdirs runs only when the folder is missing. If the folder cannot be made, the write is
        // given up with false.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality 100 is ignored. The result is compress's own success
            // value.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in finally on every path, including a failed compress or an
            // exception.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that take CATEGORY_DEFAULT, the ones
        // startActivity would resolve. True therefore means a start should find a target.
        List<?> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }

    /**
     * Maker and model of the device, as the server records it for a live.
     */
    public static String getDeviceInfo() {
        // The maker and the model are joined by one space, both as Build reports them.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Whether the camera can be opened now: it is opened and released at once.
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none. The null then fails on getParameters, and the catch turns it into false. The
            // open also fails while another client, this app included, holds the camera.
            camera = Camera.open();
            // Writing back the current parameters is a second call into the camera service, so a
            // camera that opens but refuses work still yields false.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released in finally, so the check never keeps the camera from the code that
                // opens it next.
                camera.release();
            }
        }
    }

    public static void showSystemUI(Window window) {
        // setSystemUiVisibility replaces all earlier flags, so any hide or fullscreen flag set
        // before is cleared and the bars show. The layout flags keep content laid out behind the
        // bars with stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The date of a time in milliseconds, as yyyy-MM-dd.
     */
    public static String getFormatTimeMM(long timeMillis) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. The
        // device's default time zone decides the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The time of day of a time in milliseconds, as HH:mm.
     */
    public static String getFormatTimeHHMM(long timeMillis) {
        // Works like getFormatTimeMM. HH is the 24-hour clock, so an evening time reads e.g.
        // 18:05.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int getWidthInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // and becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes the list to its items, but no taller than maxHeight.
     */
    public static void setListViewHeightBasedOnMaxHeght(ListView listView, int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each item takes its natural
            // height without the list's width constraint.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // Dividers sit only between items. Three items of 100 px with 2 px dividers give 304, and
        // a maxHeight of 250 then sets 250.
        totalHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params, for example before the list is placed in a parent, nothing is
        // changed.
        if (params != null) {
            params.height = Math.min(totalHeight, maxHeight);
            listView.setLayoutParams(params);
        }
    }
}
