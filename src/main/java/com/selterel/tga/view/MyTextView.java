package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that draws its own lines, stretching each soft-wrapped line to the full view width. The
 * last line, and any line ending in '\n', are drawn normally.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private int currentY;

    private int viewWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        // Getting Information about what should be drawn
        // Paint object - has styles applied (color, ...)
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        // Needs to be added for automatic gray out when view is disabled
        textPaint.drawableState = this.getDrawableState();

        viewWidth = this.getMeasuredWidth();

        String text = this.getText().toString();


        // The first baseline sits one text size below the top.
        currentY = 0;
        currentY += this.getTextSize();


        // Cancels, if Layout of TextView not already initialized
        Layout l = this.getLayout();
        // Before the first layout pass there is nothing to measure, so nothing is drawn.
        if (null == l) {
            return;
        }


        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        int lineHeightInt = (int) Math.ceil(lineHeight);
        float multiplier = l.getSpacingMultiplier();
        // Line step is ceil(descent - ascent) * multiplier + spacingAdd. Example: ascent -28,
        // descent 7 gives 35; with multiplier 1.2 and add 0 the step is 42.
        int newLineHeightInt = (int) (lineHeightInt * multiplier + l.getSpacingAdd());
        // Drawing each line
        for (int i = 0; i < l.getLineCount(); i++) {

            // get data of where the line starts and ends inside the text
            int eol = l.getLineStart(i);
            int end = l.getLineEnd(i);
            // width of the text on this line
            float width_for_text = StaticLayout.getDesiredWidth(text, eol, end, this.getPaint());
            // Getting the text which should be drawn at this line
            String s = text.substring(eol, end);



            /* draw justified text or regular text */
            if(i < l.getLineCount()-1) {
                if(isSoftWrapped(s)) {
                    drawJustifiedLine(canvas, eol, s, width_for_text);
                } else {
                    canvas.drawText(s, 0, currentY, textPaint);
                }
            } else{
                canvas.drawText(s, 0, currentY, textPaint);
            }

            // increase the Y draw position by one line
            currentY += newLineHeightInt;

        }
    }


        /**
         * Spreads the spare width, viewWidth minus the natural width, evenly over the S_length - 1
         * gaps. Example: 300 - 280 = 20 over 11 chars gives 2 px added after each char.
         */
        private void drawJustifiedLine(Canvas canvas, int eol, String s, float width_for_text) {
        float CurrentX = 0;

        // draw indent
        if(hasIndent(eol, s)) {
            canvas.drawText("  ", 0, currentY, this.getPaint());
            float indentWidth = StaticLayout.getDesiredWidth("  ", this.getPaint());
            CurrentX += indentWidth;
            s = s.substring(2);
        }

        int S_length = s.length();
        int i = 0;

        // Two leading chars equal to 12288 are drawn as an indent block and skipped by the
        // per-char loop, but they still count in S_length.
        if (s.length() > 2 && s.charAt(0) == 12288 && s.charAt(1) == 12288) {
            String indent = s.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indent, this.getPaint());
            canvas.drawText(indent, CurrentX, currentY, this.getPaint());
            CurrentX += indentWidth;
            i += 2;
        }

        // determine how much space left for justification at end of line
        float space_width_for_test = viewWidth - width_for_text;
        // justification: increase width between characters by formula stated below if text
        // does not fit screen width
        float justified_space = space_width_for_test / (S_length - 1);

        for(; i < s.length(); i++){
            // draw one character and count up width where next character
            // will be drawn
            String aktuals = String.valueOf(s.charAt(i));
            float increase = StaticLayout.getDesiredWidth(aktuals, this.getPaint());
            canvas.drawText(aktuals, CurrentX, currentY, this.getPaint());
            CurrentX += increase;
            CurrentX += justified_space;
        }
    }

    /**
     * True only for lines longer than 3 chars that begin with two ASCII spaces.
     */
    private boolean hasIndent(int eol, String s) {
        if (s.length() > 3 && s.charAt(0) == ' ' && s.charAt(1) == ' ') {
            return true;
        }
        return false;
    }

    /**
     * Null and empty lines are not justified. Only a line without a trailing '\n' counts as soft
     * wrapped.
     */
    private boolean isSoftWrapped(String s) {
        if(null == s || "".equals(s)) return false;

        if('\n' == s.charAt(s.length() - 1)) return false;

        return true;
    }

}
