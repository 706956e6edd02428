/*
 * Builds a SpannableStringBuilder by appending text pieces, each optionally covered by one span,
 * and lets clickable spans be laid over any index range afterwards. getText hands out the live
 * builder, so later appends or a clear change text already handed out. ClickableTextSpan is a
 * click target that draws nothing differently from plain text.
 */
package com.selterel.tga.view.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpanTextBuilder {

    private SpannableStringBuilder builder = new SpannableStringBuilder("");

    /**
     * The range starts at the current length and spans the new text. For example, with "ab"
     * already built, appending "cde" gives 2 to 5.
     */
    private Range newRange(CharSequence text) {
        int start = builder.toString().length();
        int end = start + text.length();
        return new Range(start, end);
    }

    public SpanTextBuilder clear() {
        builder.clear();
        return this;
    }

    /**
     * 添加一般文本（无样式）
     */
    public SpanTextBuilder append(CharSequence text) {
        appendSpan(text, null);
        return this;
    }

    public SpanTextBuilder appendImage(CharSequence text, DynamicDrawableSpan span) {
        appendSpan(text, span);
        return this;
    }

    public SpanTextBuilder appendColored(CharSequence text, int color) {
        // Null or empty text is skipped, because no characters would carry the colour.
        if (!TextUtils.isEmpty(text)) appendSpan(text, new ForegroundColorSpan(color));
        return this;
    }

    /**
     * INCLUSIVE_EXCLUSIVE makes text later inserted at start join the span, while text inserted at
     * end does not.
     */
    public SpanTextBuilder applySpan(ClickableTextSpan span, int start, int end) {
        builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void appendSpan(CharSequence text, Object span) {
        Range range = newRange(text);
        builder.append(text);
        if (span != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended right after this piece from growing its
            // span.
            builder.setSpan(span, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableStringBuilder getText() {
        return builder;
    }

    public static class ClickableTextSpan extends ClickableSpan {

        private Context context;

        public ClickableTextSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); // 防止点击后背景变色。
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
