/*
 * Renders a LevelView set to an anchor or a user level into a Bitmap. It measures and lays the
 * view out off-screen at a fixed size and copies the result from its drawing cache.
 */
package com.selterel.pkroom.pk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;

import com.selterel.coreviews.level.LevelView;

public final class LevelBitmapUtil {
    public static Bitmap createAnchorLevelBitmap(@NonNull Context context, int level, int size) {
        LevelView levelView = new LevelView(context);
        levelView.setLevel("anchor", level);
        return captureView(levelView, context);
    }

    public static Bitmap createUserLevelBitmap(@NonNull Context context, int level, int size) {
        LevelView levelView = new LevelView(context);
        levelView.setLevel("user", level);
        return captureView(levelView, context);
    }

    /**
     * 截取View为Bitmap
     *
     * @param view
     * @return Bitmap
     */
    public static Bitmap captureView(View view, Context context) {
        Bitmap bmp = null;
        // A null view gives a null bitmap.
        if (view != null) {
            // The capture size is fixed at 32 by 15 dp, converted with the display density (64 by
            // 30 px at density 2), whatever size the view itself would ask for.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    32, context.getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    15, context.getResources().getDisplayMetrics());
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            try {
                // EXACTLY specs force those sizes; if measuring throws, null is returned and the
                // drawing cache stays enabled.
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            } catch (Exception e) {
                e.printStackTrace();
                return bmp;
            }
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // The bitmap is taken from the drawing cache before caching is switched off on the
            // next line.
            bmp = Bitmap.createBitmap(view.getDrawingCache());

            view.setDrawingCacheEnabled(false);
        }
        return bmp;
    }
}
