/*
 * Stacks three children in a FrameLayout: the bar view filling the whole container and, above it,
 * a score text pinned to each end. setProportion is the only update path: it turns the two scores
 * into a whole-number percentage for the bar and writes both numbers as text. The constructor
 * calls it with 0 and 0, so a new bar starts split evenly and shows two zeros.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The PK score bar: the two sides' shares of the total as a two-colour bar, with each side's
 * score at its end (this room's on the left).
 */
public class PkPorpotionContainer extends FrameLayout {

    private PkPropotionView propotionView;
    private TextView leftScore;
    private TextView rightScore;

    public PkPorpotionContainer(Context context) {
        this(context, null);
    }

    public PkPorpotionContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkPorpotionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        propotionView = new PkPropotionView(context, attrs);
        // Added first so it is drawn beneath the score texts, because FrameLayout draws its
        // children in the order they were added.
        addView(propotionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftScore = createScoreText(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rightScore = createScoreText(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setProportion(0, 0);
    }

    private TextView createScoreText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        // 24 dp converted to pixels by the screen density and truncated, e.g. 72 at density 3 and
        // 36 at density 1.5.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        text.setGravity(Gravity.CENTER_VERTICAL);
        return text;
    }

    /**
     * Shows the two scores; the bar splits in their ratio, half and half while both are 0. For
     * example 300 and 100 fill three quarters of the bar on this room's side.
     */
    public void setProportion(long self, long other) {
        long total = self + other;
        // Integer division truncates: 1 against 2 gives 100 / 3 = 33, not 33.3.
        int progress = total > 0 ? (int) (self * 100 / total) : 50;
        propotionView.setProgress(progress);
        leftScore.setText(String.valueOf(self));
        rightScore.setText(String.valueOf(other));
    }
}
