/*
 * A TextView that can put a title, read from a custom XML attribute, in front of its text. The
 * constructor captures the layout text once, and updateText rebuilds the displayed content from
 * it. With no title, the original text is rendered as HTML. With a title, a font-tagged title, two
 * spaces and the HTML-rendered text are joined in one SpannableStringBuilder.
 */
package com.selterel.tga.clean.capture.window;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatMsgTextView extends TextView {
    private Context context;
    private final String namespace = "http://www.selterel.com/";
    private String titleText = null;
    private String titleOverride = null;
    private String titleColor = null;
    private String originalText;

    public ChatMsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        titleText = attrs.getAttributeValue(namespace, "title");
        originalText = this.getText().toString();
        updateText();
    }

    private void updateText() {
        if (TextUtils.isEmpty(titleText)) {
            //没有title的情况
            if (!TextUtils.isEmpty(originalText)) {
                setText(Html.fromHtml(originalText));
            }
        } else {
            //有title情况，重新构建了text
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // A non-null titleOverride replaces the XML title; titleColor fills the font tag's
            // color either way.
            if (titleOverride != null) {
                ssb.append(Html.fromHtml(buildTitleHtml(titleColor, titleOverride)));
            } else {
                ssb.append(Html.fromHtml(buildTitleHtml(titleColor, titleText)));
            }
            ssb.append("  ");
            if (!TextUtils.isEmpty(originalText)) {
                ssb.append(Html.fromHtml(originalText));
            }
            setText(ssb);
        }
    }

    public String buildTitleHtml(String color, String title) {
        // Color and title are inserted as they are, so any markup in either is parsed by
        // Html.fromHtml.
        return "<font color='" + color + "'>" + title + "</font>";
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
