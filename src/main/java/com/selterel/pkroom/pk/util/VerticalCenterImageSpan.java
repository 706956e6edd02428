/*
 * An ImageSpan that centers its drawable vertically on the text line. getSize reserves font
 * metrics around the drawable's mid-height, and draw places the drawable halfway between the
 * line's top and bottom.
 */
package com.selterel.pkroom.pk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    /**
     * The width is the drawable's bounds.right, and a null drawable takes no space.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        } else {
            Rect rect = d.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // A quarter of the font height is spread on each side of the drawable's middle.
                // For example, a 40px drawable with font top -30 and bottom 10 gives top 10 and
                // bottom 30, so the ascent becomes -30 and the descent 10.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;
                fontMetricsInt.ascent = -bottom;
                fontMetricsInt.top = -bottom;
                fontMetricsInt.bottom = top;
                fontMetricsInt.descent = top;
            }
            return rect.right;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        if (d != null) {
            //确保绘制不调用空Bitmap对象, 立即保存和校验
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();

                if (b == null || b.isRecycled()) {
                    return;
                }
            }
            canvas.save();
            // This centers the drawable in the line's box, for example top 0, bottom 50 and a 30px
            // drawable give an offset of 10, so it spans 10 to 40.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
