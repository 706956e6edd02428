/*
 * Stateless view helpers: fit an ImageView's width to a bitmap's aspect ratio at a fixed height,
 * strip Cyrillic characters, and convert dp to pixels.
 */
package com.selterel.pkroom.pk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {

    /**
     * 设置view的高宽放缩
     */
    public static void setScaledBitmap(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params.height > 0) {
                // The width is scaled from the height in integer arithmetic, for example a 60px
                // height and a 200x100 bitmap give 120px. Non-positive heights such as
                // MATCH_PARENT or WRAP_CONTENT are left alone.
                params.width = params.height * bitmap.getWidth() / bitmap.getHeight();
                view.setLayoutParams(params);
            }

            view.setImageBitmap(bitmap);
        }
    }
    /**
     * 去除俄语
     */
    public static String removeCyrillic(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The range U+0400 to U+052F covers the Cyrillic and Cyrillic Supplement blocks
            // only.
            Pattern p = Pattern.compile("[\u0400-\u052F]", Pattern.UNICODE_CASE
                    | Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(value);
            // A null or empty value, or one with no match, is returned as is.
            if (m.find()) {
                value = m.replaceAll("");
            }
        }
        return value;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example 1dp at density 1.5 gives 1.5 + 0.5,
        // which truncates to 2.
        return (int) (dp * density + 0.5f);
    }
}
