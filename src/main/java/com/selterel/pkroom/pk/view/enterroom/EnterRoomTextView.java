/*
 * Draws a one-off light sweep over its text. startEffect builds a gradient a third of the view
 * wide and animates its offset across the view. onDraw paints the shaded band after the normal
 * text, and the end of the animation clears the shader so drawing returns to plain text. Detaching
 * the view cancels the sweep.
 */
package com.selterel.pkroom.pk.view.enterroom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a VIP entrance: once the banner has slid in, a band of light sweeps across it once.
 */
public class EnterRoomTextView extends TextView {

    private static final long EFFECT_DURATION = 800;

    private final Matrix shaderMatrix = new Matrix();
    private LinearGradient shader;
    private ValueAnimator animator;
    private float offset;

    public EnterRoomTextView(Context context) {
        super(context);
    }

    public EnterRoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterRoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sweeps the light from the left edge to the right edge; a sweep still running starts over.
     */
    public void startEffect() {
        if (animator != null) {
            // Cancelling fires the old animator's end listener, which clears the old shader now,
            // before the new one is built; if the view has no width yet, no new sweep starts.
            animator.cancel();
        }
        final int width = getWidth();
        if (width <= 0) {
            return;
        }
        shader = new LinearGradient(0, 0, width / 3f, 0,
                new int[]{Color.TRANSPARENT, 0x80FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        // The offset runs from -width/3, with the band wholly off the left edge, to width, wholly
        // off the right; e.g. width 300 gives a 100 px band moving from -100 to 300 over 800 ms.
        animator = ValueAnimator.ofFloat(-width / 3f, width);
        animator.setDuration(EFFECT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                shader = null;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader != null) {
            // The band is drawn over the text as a second pass, so the spans keep their colours.
            shaderMatrix.setTranslate(offset, 0);
            shader.setLocalMatrix(shaderMatrix);
            getPaint().setShader(shader);
            // CLAMP extends the transparent end colours beyond the band, so filling the whole rect
            // lights only the band.
            canvas.drawRect(0, 0, getWidth(), getHeight(), getPaint());
            // Clearing the shader keeps the next text pass from being drawn with the gradient.
            getPaint().setShader(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
