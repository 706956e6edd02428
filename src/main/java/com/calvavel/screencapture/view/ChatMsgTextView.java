/*
 * Text view that shows a chat line as an optional coloured sender name, two spaces, then an
 * HTML-formatted message. The XML constructor reads a title attribute and the view's initial text.
 * setMessageData replaces all four fields, and both paths rebuild the display through refreshText.
 */
package com.calvavel.screencapture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatMsgTextView extends TextView {

    /**
     * Namespace the XML constructor uses to read the custom title attribute.
     */
    private final String namespace = "http://www.selterel.com/";// 自定义属性的命名空间
    private String    title     = null;
    private String    message   = null;
    private String    alias     = null;
    private String    color     = null;
    private Context   context   = null;

    /**
     * Sets white text but leaves the fields null, so nothing is shown until setMessageData is
     * called.
     */
    public ChatMsgTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    public ChatMsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        title = attrs.getAttributeValue(namespace, "title");
        message = (String) getText();
        refreshText();
    }

    public void setMessageData(String msg, String title, String alias, String color) {
        this.message = msg;
        this.title = title;
        this.alias = alias;
        this.color = color;
        refreshText();
    }

    /**
     * With no title, only the message is shown, and an empty message leaves the current text
     * unchanged. With a title, a non-null alias wins as the name: title "a", alias "b" and color
     * "#ff0" render "b" in that colour, then two spaces, then the message.
     */
    private void refreshText() {
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message))
                setText(Html.fromHtml(message));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (alias != null)
                builder.append(Html.fromHtml(formatColoredName(color, alias)));
            else
                builder.append(Html.fromHtml(formatColoredName(color, title)));

            builder.append("  ");
            if (!TextUtils.isEmpty(message))
                builder.append(Html.fromHtml(message));

            setText(builder);
        }
    }

    /**
     * Html.fromHtml turns this font tag into a colour span, and the text inside is parsed as HTML
     * too.
     */
    public String formatColoredName(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
};
