/*
 * Custom view that draws a horizontal two-color bar with an icon marking the boundary. The bar is
 * inset 20 px at each end. The part up to the progress point uses progressColor and the rest shows
 * backgroundColor. The icon bitmap is centered on the progress point and stretched to the view
 * height. Colors and the initial progress come from XML attributes, and setProgress redraws.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.pkroom.R;

public class PkPropotionView extends View {

    private int backgroundColor;
    private int progressColor;
    private Paint paint;
    private Bitmap bitmap;
    private int bitmapWidth;
    /**
     * Fixed at 100, so progress acts as a percentage; values above 100 push the progress edge past
     * the right inset.
     */
    private int max = 100;
    private int progress;
    private int progressX;
    private int bitmapLeft;
    private int bitmapRight;

    public PkPropotionView(Context context) {
        this(context, null);
    }

    public PkPropotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkPropotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initResources();
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PkPropotionView,
                0, 0);
        // These fallback colors apply when the attribute is absent from the layout.
        backgroundColor = array.getColor(R.styleable.PkPropotionView_pkbgColor, 0x00ff426e);
        progressColor = array.getColor(R.styleable.PkPropotionView_pkprogressColor, 0x0000b7ee);
        progress = array.getInteger(R.styleable.PkPropotionView_pkprogress, 0);
    }

    private void initResources() {
        paint = new Paint();
        // Decoded once at construction; onDraw reuses the bitmap and its width on every frame.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pk_logo);
        bitmapWidth = bitmap.getWidth();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int right = this.getWidth();
        int bottom = this.getHeight();

        // Maps progress into the inset track using integer math. Width 240 and progress 50 give
        // (200 × 50) / 100 + 20 = 120. Progress 0 gives 20: an empty progress bar, with the icon
        // centered on the left inset.
        progressX = (right - 40) * progress / max + 20;
        bitmapLeft = 0;
        bitmapRight = bitmap.getWidth();
        if (progressX != 0) {
            bitmapLeft = progressX - bitmapWidth / 2;
            bitmapRight = progressX + bitmapWidth / 2;
        }
        paint.setColor(backgroundColor);
        // The full track is drawn first, so the progress rect painted next covers its left part.
        RectF rect = new RectF(20, 0, right - 20, bottom);
        canvas.drawRoundRect(rect, 4, 4, paint);

        paint.setColor(progressColor);
        RectF progressRect = new RectF(20, 0, progressX, bottom);
        canvas.drawRoundRect(progressRect, 4, 4, paint);

        Rect src = new Rect(0, 0, bitmapWidth, bitmap.getHeight());
        Rect dst = new Rect(bitmapLeft, 0, bitmapRight, getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
