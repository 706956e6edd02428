/*
 * Makes a view act as one replacement character of fixed width in laid-out text. getSize reserves
 * the width and, for a view taller than the font, enlarges the line's metrics. draw paints the
 * view centred between the line's top and bottom.
 */
package com.selterel.coreviews.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a view inline in text, laid out at the given size and centred on the text line.
 */
public class ViewSpan extends ReplacementSpan {

    private final View view;
    private final int width;
    private final int height;

    public ViewSpan(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        // draw relies on this single measure and layout, and nothing in this class lays the view
        // out again.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public View getView() {
        return view;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            if (height > fontHeight) {
                // Splits the extra height between ascent and descent, rounding the smaller half
                // upward. A 40 px view with a 31 px font adds 4 above and 5 below.
                int extra = (height - fontHeight) / 2;
                fm.ascent = font.ascent - extra;
                fm.descent = font.descent + (height - fontHeight - extra);
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
        }
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        canvas.save();
        // Centres the view in the line box. With top 0, bottom 40 and height 30, it is drawn
        // starting at y 5.
        canvas.translate(x, top + (bottom - top - height) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
