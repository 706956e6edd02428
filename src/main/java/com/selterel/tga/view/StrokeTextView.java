/*
 * Draws text with an outline by keeping a second, unattached TextView that renders the same text
 * with a stroke-only paint in the border_text color. The companion copies layout params, text and
 * compound drawables from this view. It is measured and laid out with the same arguments, then
 * drawn onto this view's canvas before the normal fill text, so the fill sits over the stroke.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.tga.R;

public class StrokeTextView extends TextView {
    /**
     * Never added to a parent; it is measured, laid out and drawn only through the overrides
     * below.
     */
    private TextView shadowView = null;

    public StrokeTextView(Context context) {
        super(context);
        shadowView = new TextView(context);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes so it starts with the same text size, typeface and
        // padding as this view.
        shadowView = new TextView(context, attrs);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowView = new TextView(context, attrs, defStyle);
        applyStroke();
    }

    public void applyStroke() {
        TextPaint shadowViewTP = shadowView.getPaint();
        shadowViewTP.setStrokeWidth(2); // 设置描边宽度
        shadowViewTP.setStyle(Paint.Style.STROKE); // 对文字只描边
        shadowView.setTextColor(getResources().getColor(R.color.border_text)); // 设置描边颜色
        // Gravity is copied only here; a later setGravity on this view does not reach the
        // companion.
        shadowView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        shadowView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        CharSequence text = shadowView.getText();
        // Compound drawables are compared by reference, so only replacing a drawable, not changing
        // its state, triggers a resync.
        if (text == null || !text.equals(getText()) || getCompoundDrawables()[0] != shadowView.getCompoundDrawables()[0]
                || getCompoundDrawables()[1] != shadowView.getCompoundDrawables()[1]
                || getCompoundDrawables()[2] != shadowView.getCompoundDrawables()[2]
                || getCompoundDrawables()[3] != shadowView.getCompoundDrawables()[3]) {
            shadowView.setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
            shadowView.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so its size tracks this view's.
        shadowView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds, so the stroke lines up with the fill text.
        shadowView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke first, fill second: the fill text is painted over the stroke, leaving the stroke
        // visible around the glyph edges.
        shadowView.draw(canvas);
        super.onDraw(canvas);
    }
}
