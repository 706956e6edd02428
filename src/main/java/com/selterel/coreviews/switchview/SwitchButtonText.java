/*
 * Draws a two-state switch: a label drawn in one half of the view and a slider drawable placed at
 * one end. A click runs a 200 ms linear animation that moves sliderPosition toward the other end
 * while currentState is SWITHING. When the animation ends, the listener is told the new value.
 * currentState is shared by drawing and animation: ON or OFF fixes the text, the slider drawable
 * and its position, while SWITHING keeps the last drawable and uses the animated position.
 */
package com.selterel.coreviews.switchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tga.coreviews.R;

public class SwitchButtonText extends View {
    
    public enum State {
        /**
         * SWITHING covers the time a toggle animation runs, and clicks are ignored while it is
         * set.
         */
        ON, OFF, SWITHING
    }
    
    /**
     * Index 0 is used for the off slider and index 1 for the on slider when a StateListDrawable is
     * drawn.
     */
    private static final int[] drawableStates = new int[] {
        android.R.attr.state_empty, android.R.attr.state_selected
    };
    
    /**
     * Last state attribute handed to the slider, reused while switching.
     */
    private int currentStateValue;
    
    private Paint paint;
    
    private int textSize;
    public String onText = "开";
    
    public String offText = "关";
    
    private int sliderWidth;
    
    private int sliderHeight;
    
    /**
     * Inset from the view edges, in pixels, at each slider end position; it defaults to 2dp.
     */
    private int sliderBound;
    
    /**
     * Left x of the slider, in pixels; drawSlider resets it to an end whenever the state is ON or
     * OFF.
     */
    private int sliderPosition;
    
    /**
     * Text color used when on; the off text always uses the switch_color_off resource.
     */
    private int onColor;
    
    private Drawable sliderOnDrawable;
    
    private Drawable sliderOffDrawable;
    
    Drawable currentSlider;
    
    public boolean on = false;
    
    private OnSwitchToggleListener listener;
    
    public State currentState;
    
    public String currentText;
    
    public State getCurrentState() {
        return currentState;
    }
    
    /**
     * Does not redraw, and the on flag and selection are left unchanged.
     */
    public void setCurrentState(State currentState) {
        this.currentState = currentState;
    }
    
    /**
     * Jumps straight to the given state with no animation and without calling the listener; the
     * slider position is set at the next draw.
     */
    public void setOn(boolean on) {
        setCurrentState(on?State.ON:State.OFF);
        this.on=on;
        setSelected(on);
        invalidate();
    }
    
    public SwitchButtonText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        init();
    }
    
    /**
     * ON and OFF replace this text in getCurrentTxt, so a value set here only shows while
     * switching.
     */
    public void setCurrentTxt(String currentTxt){
        this.currentText = currentTxt;
    }
    
    public SwitchButtonText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        offText = ta.getString(R.styleable.ToggleButton_switch_off_txt);
        if (TextUtils.isEmpty(offText)) {
            offText = "关";
        }
        onText = ta.getString(R.styleable.ToggleButton_switch_on_txt);
        if (TextUtils.isEmpty(onText)) {
            onText = "开";
        }
        onColor = ta.getColor(R.styleable.ToggleButton_switch_on_color,
                getResources().getColor(R.color.switch_color_off));
        // Default text size is 12sp and default bound is 2dp, both converted to pixels with these
        // display metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textSize = ta
                .getDimensionPixelSize(R.styleable.ToggleButton_switch_txt_size, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                                metrics));
        sliderOnDrawable = ta.getDrawable(R.styleable.ToggleButton_slider_drawable);
        if (sliderOnDrawable != null) {
            sliderHeight = ta.getDimensionPixelSize(
                    R.styleable.ToggleButton_slider_height, sliderOnDrawable.getIntrinsicHeight());
            sliderWidth = ta.getDimensionPixelSize(
                    R.styleable.ToggleButton_slider_width, sliderOnDrawable.getIntrinsicWidth());
        }
        // When both slider drawables are given, the size taken from the off drawable replaces the
        // one from the on drawable.
        sliderOffDrawable = ta.getDrawable(R.styleable.ToggleButton_slider_drawable_grey);
        if (sliderOffDrawable != null) {
            sliderHeight = ta.getDimensionPixelSize(
                    R.styleable.ToggleButton_slider_height, sliderOffDrawable.getIntrinsicHeight());
            sliderWidth = ta.getDimensionPixelSize(
                    R.styleable.ToggleButton_slider_width, sliderOffDrawable.getIntrinsicWidth());
        }
        sliderBound = ta.getDimensionPixelSize(
                R.styleable.ToggleButton_switch_bound, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        ta.recycle();
    }
    
    private void init() {
        // Because on starts false and initAttributes leaves it alone, a newly built switch always
        // starts OFF.
        if (on) {
            setSelected(true);
            currentState = State.ON;
            currentText=onText;
        } else {
            setSelected(false);
            currentState = State.OFF;
            currentText=offText;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == State.SWITHING) {
                    return;
                }
                if (on) {
                    animateToOff();
                } else {
                    animateToOn();
                }
            }
        });
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A drawable with no intrinsic size gives -1, so the slider then fills the view less the
        // bounds; for example a 40 px high view with a 2 px bound gets a 36 px high slider.
        if (sliderWidth == -1) {
            sliderWidth = w - sliderBound * 2;
        }
        if (sliderHeight == -1) {
            sliderHeight = h - sliderBound * 2;
        }
    }
    
    private void animateToOff() {
        // Moves from wherever the slider is now to the right end; with width 120, bound 2 and
        // slider width 56 it ends at x 62.
        ValueAnimator offAnimator = ValueAnimator
                .ofInt(sliderPosition, getWidth() - sliderBound
                        - sliderWidth);
        offAnimator.setDuration(200);
        offAnimator.setInterpolator(new LinearInterpolator());
        offAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sliderPosition = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        offAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // State, flag and selection change only at the end of the animation, so the
                // listener sees the final value.
                currentState = State.OFF;
                on = false;
                setSelected(false);
                if (listener != null) {
                    listener.onToggle(on);
                }
            }
            
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentState = State.SWITHING;
            }
        });
        offAnimator.start();
    }
    
    private void animateToOn() {
        // The on end is the left edge plus the bound, matching the position drawSlider uses for
        // ON.
        ValueAnimator onAnimator = ValueAnimator.ofInt(
                sliderPosition, sliderBound);
        onAnimator.setDuration(200);
        onAnimator.setInterpolator(new LinearInterpolator());
        onAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        sliderPosition = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });
        onAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentState = State.ON;
                on = true;
                setSelected(true);
                if (listener != null) {
                    listener.onToggle(on);
                }
            }
            
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentState = State.SWITHING;
            }
        });
        onAnimator.start();
    }
    
    private String getCurrentTxt() {
        // While switching, the previous text stays; the null check covers the case where nothing
        // has set it yet.
        switch (currentState) {
            case ON:
                currentText = onText;
                break;
            case OFF:
                currentText = offText;
                break;
            default:
                break;
        }
        if (currentText == null) {
            currentText = on ? onText : offText;
        }
        return currentText;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        drawText(canvas);
        drawSlider(canvas);
    }
    
    private void drawText(Canvas canvas) {
        String text = getCurrentTxt();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        
        // Integer division splits the view into halves; for width 120 the left-half center is 30,
        // so a 20 px wide text starts at 20, or at 80 when on.
        float ltViewWidth = getWidth() / 2;
        float ltViewCenterX = getWidth() / 4;
        float ltViewCenterY = getHeight() / 2;
        float startX = ltViewCenterX - textWidth / 2;
        if (on) {
            startX += ltViewWidth;
        }
        // Adding half the full text height and subtracting descent puts the baseline so the glyph
        // box is centered vertically.
        float startY = ltViewCenterY + textHeight / 2 - metrics.descent;
        int textColor = on ? onColor : getResources().getColor(R.color.switch_color_off);
        paint.setColor(textColor);
        canvas.drawText(text, startX, startY, paint);
    }
    
    private void drawSlider(Canvas canvas) {
        
        // During SWITHING neither case runs, so the previous drawable is kept and the animated
        // sliderPosition is used.
        switch (currentState) {
            case ON:
                currentSlider = sliderOnDrawable;
                sliderPosition = sliderBound;
                break;
            case OFF:
                currentSlider = sliderOffDrawable;
                sliderPosition = getWidth() - sliderBound - sliderWidth;
                break;
            default:
                break;
        }
        if (currentSlider == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The slider is centered vertically: its top is height/2 minus half the slider height, and
        // its bottom is that top plus the height.
        currentSlider.setBounds(sliderPosition, getHeight() / 2 - sliderHeight / 2, sliderPosition
                + sliderWidth, getHeight() / 2 - sliderHeight / 2 + sliderHeight);
        if (currentSlider instanceof StateListDrawable) {
            ((StateListDrawable) currentSlider)
                    .setState(getCurrentDrawableState());
        }
        currentSlider.draw(canvas);
    }
    
    private int[] getCurrentDrawableState() {
        // Starts from the previous value so that a draw during switching keeps the last drawable
        // state.
        int state = currentStateValue;
        switch (currentState) {
            case ON:
                state = drawableStates[1];
                break;
            case OFF:
                state = drawableStates[0];
                break;
            default:
                break;
        }
        currentStateValue = state;
        return new int[] {
            state
        };
    }
    
    public void setOnSwitchToggleListener(OnSwitchToggleListener listener) {
        this.listener = listener;
    }
    
    /**
     * Called once per completed toggle animation with the new on value.
     */
    public interface OnSwitchToggleListener {
        void onToggle(boolean isOn);
    }
}
