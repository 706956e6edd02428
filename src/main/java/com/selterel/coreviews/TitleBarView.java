/*
 * A RelativeLayout that inflates its title bar layout into itself and passes taps on its four text
 * views to one TitleBarListener. A tap on the title counts as a double tap when it comes within
 * DOUBLE_TAP_MS of the last single tap and canDoubleClick is true. The right action shows only
 * once setRightText gets non-empty text or showRightButton is called. The second right control is
 * shown by nothing in this class, so callers reach it through getRight2Ctv.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tga.coreviews.R;

/**
 * A title bar: back control on the left, title in the middle, a text action on the right (hidden
 * until shown) and a second control (a close button, hidden) that callers place where they need it.
 * Taps go to the TitleBarListener; two taps on the title within 300 ms count as a double tap.
 */
public class TitleBarView extends RelativeLayout {

    /**
     * The window is measured on SystemClock.elapsedRealtime, which keeps counting in deep sleep
     * and does not move when the user changes the wall clock.
     */
    private static final long DOUBLE_TAP_MS = 300;

    public interface TitleBarListener {
        void onClickLeft();

        void onClickTitle();

        void onClickRight();

        void onDoubleClickTitle();

        /**
         * The second right control was tapped.
         */
        void onMoreViewClick(View view);
    }

    private final TextView leftCtv;
    private final TextView titleCtv;
    private final TextView rightCtv;
    private final TextView right2Ctv;
    private TitleBarListener listener;
    /**
     * The time of the last tap that counted as a single tap. It is 0 at start and after a double
     * tap.
     */
    private long lastTitleClick;
    private boolean canDoubleClick = true;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.coreviews_titlebar, this, true);
        // A background given through XML attributes is kept; the default colour is used only when
        // there is none.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.coreviews_titlebar_bg));
        }
        leftCtv = (TextView) findViewById(R.id.ctv_titlebar_left);
        titleCtv = (TextView) findViewById(R.id.ctv_titlebar_title);
        rightCtv = (TextView) findViewById(R.id.ctv_titlebar_right);
        right2Ctv = (TextView) findViewById(R.id.ctv_titlebar_right2);

        leftCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLeft();
                }
            }
        });
        rightCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRight();
                }
            }
        });
        right2Ctv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreViewClick(v);
                }
            }
        });
        titleCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does not update lastTitleClick, so taps made before
                // setTitleBarListener never pair into a double tap.
                if (listener == null) {
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                // Taps at 1000 ms and 1200 ms are 200 ms apart, under 300, so the second is a
                // double tap. The first tap has already fired onClickTitle, so the listener hears
                // a single tap followed by a double tap.
                if (canDoubleClick && now - lastTitleClick < DOUBLE_TAP_MS) {
                    // Resets the timer so that a third tap at 1400 ms counts as a single tap, not
                    // a second double tap.
                    lastTitleClick = 0;
                    listener.onDoubleClickTitle();
                } else {
                    lastTitleClick = now;
                    listener.onClickTitle();
                }
            }
        });
    }

    /**
     * false makes every tap on the title a single tap.
     */
    public void setCanDoubleClick(boolean canDoubleClick) {
        // The flag is checked only when a tap arrives; taps that come while it is false still
        // update lastTitleClick.
        this.canDoubleClick = canDoubleClick;
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title) {
        titleCtv.setText(title);
    }

    /**
     * Shows the right action with this text; null or empty text hides it.
     */
    public void setRightText(CharSequence text) {
        rightCtv.setText(text);
        // The text is set even when it hides the control, so a later showRightButton shows that
        // empty text.
        rightCtv.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Shows the right action (share, unless setRightText gave it another text).
     */
    public void showRightButton() {
        // Changes only the visibility and keeps the text that rightCtv already has.
        rightCtv.setVisibility(VISIBLE);
    }

    /**
     * The second right control shows this drawable instead of its text.
     */
    public void setRight2Drawable(Drawable drawable) {
        // Clears the text so only the drawable shows. The drawable goes in the left (start) slot
        // at its intrinsic size, and passing null removes it.
        right2Ctv.setText(null);
        right2Ctv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Back to the plain bar: back control and title, no right controls.
     */
    public void applyStyle() {
        // Only visibility is reset: titles, texts, drawables, the listener and the double-tap
        // setting stay as they are.
        leftCtv.setVisibility(VISIBLE);
        rightCtv.setVisibility(GONE);
        right2Ctv.setVisibility(GONE);
    }

    /**
     * Same as setBackgroundColor; it replaces any background taken from XML.
     */
    public void setTileBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public TextView getLeftCtv() {
        return leftCtv;
    }

    public TextView getTitleCtv() {
        return titleCtv;
    }

    /**
     * Gives callers the control itself, since nothing in this class shows or places it.
     */
    public TextView getRight2Ctv() {
        return right2Ctv;
    }
}
