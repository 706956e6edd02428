/*
 * Shows a millisecond timestamp as hour and minute when it falls today in the device's time zone,
 * and with the full date otherwise, using the default locale.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time above an IM message: the hour for a message of today, else the date and hour.
 */
public class ImTimeTextView extends TextView {

    public ImTimeTextView(Context context) {
        super(context);
    }

    public ImTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * timestamp in milliseconds.
     */
    public void setTimestamp(long timestamp) {
        // The 24-hour pattern shows 21:30 as 21:30, and a message from before today also gets its
        // year-month-day in front.
        String pattern = DateUtils.isToday(timestamp) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp)));
    }
}
