/*
 * Keeps DrawableSpan's sizing but centres the image on the midpoint of the text's ascent and
 * descent around the baseline, not on the line box.
 */
package com.selterel.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class VerticalCenteredSpan extends DrawableSpan {
    public VerticalCenteredSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseLineY, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontInfo = paint.getFontMetricsInt();
        // 文字上下边界之和，用于求文字的垂直中心
        int descentSum = fontInfo.descent + baseLineY + baseLineY;
        int boundsSum = fontInfo.ascent + descentSum;
        // Equals (2 * baseline + ascent + descent) / 2 minus half the image height; with baseline
        // 100, ascent -30, descent 8 and height 20 it is 89 - 10 = 79.
        int centeredY = (boundsSum / 2) - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, centeredY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
