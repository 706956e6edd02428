/*
 * A badge that shows the medal text and level in white over a rounded GradientDrawable. The level
 * picks one of four background colours in colorRes. Each setter stores its value and calls apply,
 * which rewrites the text and recolours the same drawable.
 */
package com.selterel.coreviews.medal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.coreviews.DensityUtil;
import com.tga.coreviews.R;

/**
 * A fan medal: the medal's name and level on a rounded background whose colour climbs with the
 * level (1-5, 6-10, 11-15, 16 and up).
 */
public class MedalView extends RelativeLayout {

    private final TextView textView;

    private final GradientDrawable background = new GradientDrawable();
    /**
     * Never null: setMedalText maps null to an empty string.
     */
    private String medalText = "";
    private int level;

    public MedalView(Context context) {
        this(context, null);
    }

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setSingleLine(true);
        // 4 dp of side padding keeps the text off the rounded ends.
        int padding = DensityUtil.dp2px(context, 4);
        textView.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        setBackground(background);
        apply();
    }

    public void setMedalText(String text) {
        // null becomes an empty string, so apply never shows the word "null".
        this.medalText = text == null ? "" : text;
        apply();
    }

    /**
     * Sets the medal's level, which picks the colour and is shown after the name.
     */
    public void setMedalResource(int level) {
        // The level is not checked; zero or negative values hide the number and use the lowest
        // colour.
        this.level = level;
        apply();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Maps a level to its colour band: 0 or less and 1 to 5 give low, 6 to 10 middle, 11 to 15
     * high, and 16 or more top, so 5 gives low and 6 gives middle.
     */
    static int colorRes(int level) {
        if (level <= 5) {
            return R.color.coreviews_medal_low;
        } else if (level <= 10) {
            return R.color.coreviews_medal_middle;
        } else if (level <= 15) {
            return R.color.coreviews_medal_high;
        }
        return R.color.coreviews_medal_top;
    }

    private void apply() {
        // A level of 0 or less shows the text alone. Text "Fans" with level 3 shows "Fans 3".
        textView.setText(level > 0 ? medalText + " " + level : medalText);
        background.setColor(getResources().getColor(colorRes(level)));
    }
}
