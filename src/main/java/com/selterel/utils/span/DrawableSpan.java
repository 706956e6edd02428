/*
 * Inline image span that draws a drawable at a fixed width and height and centres it vertically in
 * the text line. getDrawable reapplies those bounds on every call, so getSize and draw both
 * measure from them. getSize also reshapes the line's font metrics so the line is as tall as the
 * image.
 */
package com.selterel.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.DynamicDrawableSpan;

public class DrawableSpan extends DynamicDrawableSpan {
    private Drawable drawable;
    private int width;
    private int height;

    public DrawableSpan(@NonNull Drawable drawable,int width,int height) {
        super();
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the drawable's intrinsic size, so the drawable must be non-null here.
     */
    public DrawableSpan(Drawable drawable) {
        this(drawable,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
    }

    /**
     * 返回图片宽度，并按图片和文字的高度调整 fm 的上下边界
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //获得文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //获得图片高度
            int drHeight = rect.bottom - rect.top;
            // 获取上下边距
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            //根据图片和文字的大小比例设定，fm 上下边界,来调节四周间隙
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // rect.right is the width set by getDrawable, so the span advances by that width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // 下移，默认居中
        int transY = bottom - drawable.getBounds().bottom - top;
        // 居中绘制
        transY = transY / 2 + top;
        // With top 0, bottom 60 and image height 40, transY is 10, leaving 10 pixels above and
        // below the image.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if(drawable == null) {
            // A null drawable yields an empty BitmapDrawable with no bounds set, so getSize
            // returns 0 for its width.
            return new BitmapDrawable();
        }
        drawable.setBounds(0,0,  width,height);
        return drawable;
    }
}
