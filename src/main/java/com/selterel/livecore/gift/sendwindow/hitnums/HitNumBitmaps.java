/*
 * Turns a count into digit-image resource ids, most significant first, and decodes the digit
 * images and the image at timesResId. Each decoded bitmap goes into the shared BitmapCache under a
 * key built from its resource id.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selterel.livecore.R;
import com.selterel.utils.span.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class HitNumBitmaps {

    /**
     * Indexed by digit value 0–9.
     */
    private static final int[] digitResIds = {R.mipmap.shuzi_0, R.mipmap.shuzi_1, R.mipmap
            .shuzi_2, R.mipmap.shuzi_3, R.mipmap.shuzi_4, R.mipmap.shuzi_5, R.mipmap
            .shuzi_6, R.mipmap.shuzi_7, R.mipmap.shuzi_8, R.mipmap.shuzi_9,};

    /**
     * Each remainder is inserted at the front, so 305 gives 5, then 0,5, then 3,0,5. Zero yields
     * one zero digit, and a negative count yields an empty list.
     */
    public static List<Integer> splitDigits(int count) {
        List<Integer> resIds = new ArrayList<>();
        if (count == 0) {
            resIds.add(digitResIds[0]);
        } else {
            while (count > 0) {
                int remainder = count % 10;
                resIds.add(0, digitResIds[remainder]);
                count /= 10;
                if (count == 0) {
                    count = count % 10;
                }
            }
        }
        return resIds;
    }

    public static Bitmap loadDigitBitmap(Context context, int resId) {
        String key = "KEY_" + resId;
        Bitmap bitmap = BitmapCache.getInstance().get(key);
        // Decode again when the entry is missing or has been recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapCache.getInstance().put(3, key, bitmap);
        }
        return bitmap;
    }

    private static final int timesResId = R.mipmap.shuzi_x;

    public static Bitmap loadTimesBitmap(Context context) {
        String key = "KEY_" + timesResId;
        Bitmap bitmap = BitmapCache.getInstance().get(key);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), timesResId);
            BitmapCache.getInstance().put(3, key, bitmap);
        }
        return bitmap;
    }
}
