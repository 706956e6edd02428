package com.selterel.pkroom.pk.chat.span;

import android.content.Context;

/**
 * A line of the PK chat list.
 */
public interface IMsgBean {

    /**
     * The styled text of the line, with icons drawn imageDiameter high; null when the line is
     * not to be shown.
     */
    CharSequence createMsgSpan(Context context, int imageDiameter);

    /**
     * Which badge the sender's line carries; 0 for none.
     */
    int getIdentityType();
}
