/*
 * A badge that shows a formatted level string in white over a rounded GradientDrawable. The badge
 * kind, user or anchor, picks the background colour resource. Both setters store the value and
 * call apply, which rewrites the text and recolours the one background drawable.
 */
package com.selterel.coreviews.level;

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
 * A user's or streamer's level badge: "Lv12" on a rounded background, blue for users and orange
 * for streamers.
 */
public class LevelView extends RelativeLayout {

    private final TextView textView;

    /**
     * The two badge kinds setLevel(String, int) accepts; any other value counts as TYPE_USER.
     */
    public static final String TYPE_USER = "user";
    public static final String TYPE_ANCHOR = "anchor";

    private final GradientDrawable background = new GradientDrawable();
    private String type = TYPE_USER;
    private int level;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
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
        // One drawable is kept and recoloured in place by apply, rather than a new one being made
        // on each change.
        setBackground(background);
        apply();
    }

    /**
     * Shows the level with the current badge kind.
     */
    public void setLevel(int level) {
        this.level = level;
        apply();
    }

    /**
     * Shows the level on the badge of the given kind ("user" or "anchor").
     */
    public void setLevel(String type, int level) {
        // Anything but "anchor", including null and differing case, falls back to the user kind.
        this.type = TYPE_ANCHOR.equals(type) ? TYPE_ANCHOR : TYPE_USER;
        setLevel(level);
    }

    public int getLevel() {
        return level;
    }

    private void apply() {
        // The level is passed as the format argument of the coreviews_level string; it is not
        // checked or clamped.
        textView.setText(getResources().getString(R.string.coreviews_level, level));
        background.setColor(getResources().getColor(TYPE_ANCHOR.equals(type)
                ? R.color.coreviews_level_anchor : R.color.coreviews_level_user));
    }
}
