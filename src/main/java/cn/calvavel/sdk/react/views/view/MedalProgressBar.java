/*
 * ProgressBar in the horizontal style that draws an optional text centred over the bar, after the
 * bar itself.
 */
package cn.calvavel.sdk.react.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a fan medal, with a text such as "120/500" centred on it.
 */
public class MedalProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public MedalProgressBar(Context context) {
        // Passing the horizontal style attribute makes the bar draw as a horizontal track rather
        // than a spinner.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp is scaled by the display metrics, so the text follows the user's font size
        // setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // Centres the glyphs vertically. Ascent is negative, so with height 40, ascent -10 and
            // descent 3 the baseline is 20 + 3.5 = 23.5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
