/*
 * Draws a three-frame loading animation. Three bitmaps are decoded once, and each onDraw draws one
 * of them centered and advances the frame 0, 1, 2, 0, then schedules the next redraw 100 ms later.
 * The height is forced to the tallest bitmap. Drawing and rescheduling stop while the view is
 * hidden.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

public class LoadingView extends View {
    private boolean hidden = false;
    private Bitmap page1Bitmap;
    private Bitmap page2Bitmap;
    private Bitmap page3Bitmap;
    private Paint paint;
    /**
     * The frame index advances inside onDraw, so every redraw, including one from outside, moves
     * to the next frame.
     */
    private int frameIndex;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        page2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_loading_page_2);
        page1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_loading_page_1);
        page3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_loading_page_3);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exactly the tallest bitmap, while the width comes from the parent's spec;
        // heights 40, 48 and 44 give 48.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(page2Bitmap.getHeight(), Math.max(page1Bitmap.getHeight(), page3Bitmap.getHeight())), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before postInvalidateDelayed ends the redraw loop, so animation resumes only
        // when the view is invalidated again.
        if (hidden || getVisibility() == INVISIBLE || getVisibility() == GONE) {
            return;
        }
        switch (frameIndex) {
            case 0:
                // Integer centering: a 300 px wide view and a 60 px bitmap put the left edge at
                // 150 - 30 = 120.
                canvas.drawBitmap(page1Bitmap, getWidth() / 2 - page1Bitmap.getWidth() / 2, getHeight() / 2 - page1Bitmap.getHeight() / 2, paint);
                frameIndex = 1;
                break;
            case 1:
                canvas.drawBitmap(page2Bitmap, getWidth() / 2 - page2Bitmap.getWidth() / 2, getHeight() / 2 - page2Bitmap.getHeight() / 2, paint);
                frameIndex = 2;
                break;
            case 2:
                canvas.drawBitmap(page3Bitmap, getWidth() / 2 - page3Bitmap.getWidth() / 2, getHeight() / 2 - page3Bitmap.getHeight() / 2, paint);
                frameIndex = 0;
                break;
        }
        // Each frame shows for about 100 ms, so a full three-frame cycle takes about 300 ms.
        postInvalidateDelayed(100);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView can be this view or an ancestor, so hidden tracks whichever of them last
        // changed visibility.
        hidden = (visibility != VISIBLE);
    }
}
