/*
 * Swaps single-line white labels with a vertical slide, and offers static helpers that bake a text
 * label onto a resource image. The constructor registers the view as its own factory, so
 * TextSwitcher builds both child labels through makeView and plays one entering and one leaving
 * ScrollAnimation on each text change. setNextDrawables decorates the label that the next text
 * change will bring in.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selterel.coreviews.DensityUtil;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private ScrollAnimation inAnimation;
    private ScrollAnimation outAnimation;
    /**
     * Assigned before initView because setFactory calls makeView right away, and makeView builds
     * its labels with this context.
     */
    private Context context;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setFactory(this);
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * Both animations last 600 ms with an accelerating curve and drop their transform when they
     * end. Both calls pass true for the direction flag.
     */
    private ScrollAnimation createAnimation(boolean aIn, boolean aVerticalOrientation) {
        ScrollAnimation animation = new ScrollAnimation(aIn, aVerticalOrientation);
        animation.setDuration(600);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT);
        t.setPadding(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 4));
        t.setTextSize(14);
        t.setSingleLine();
        // This replaces the LEFT gravity set above, so labels are centred vertically and use the
        // default horizontal placement.
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextColor(Color.WHITE);
        t.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return t;
    }

    /**
     * Slides the text vertically in or out of the view.
     */
    class ScrollAnimation extends Animation {
        private final boolean entering;
        private final boolean upward;
        /**
         * Set to the view's full width and height in initialize, so the pivot is the bottom-right
         * corner and pivotY is also the slide distance.
         */
        private float pivotX;
        private float pivotY;
        private Camera camera;

        public ScrollAnimation(boolean aIn, boolean aVerticalOrientation) {
            entering = aIn;
            upward = aVerticalOrientation;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            pivotY = getHeight();
            pivotX = getWidth();
        }

        @Override
        protected void applyTransformation(float pInterpolatedTime, Transformation pTransformation) {
            final float pX = pivotX;
            final float pY = pivotY;
            final Camera c = camera;
            int aDirection = upward ? 1 : -1;

            final Matrix matrix = pTransformation.getMatrix();

            c.save();
            // The entering label moves from one full height away to zero, and the leaving label
            // moves from zero to one height on the other side. With a 40 px height at t = 0.5 they
            // sit at -20 and +20, so they always stay one height apart.
            if (entering) {
                c.translate(0, aDirection * pivotY * (pInterpolatedTime - 1.0f), 0);

            } else {
                c.translate(0, aDirection * pivotY * pInterpolatedTime, 0);
            }
            // Save and restore keep each frame's translation from adding onto the previous
            // frame's.
            c.getMatrix(matrix);
            c.restore();

            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }
    }

    public void setNextDrawables(Drawable left, Drawable right) {
        // getNextView is the child the next setText will show. Top and bottom drawables (indices 1
        // and 3) are passed back unchanged.
        TextView nextTextView = (TextView) getNextView();
        Drawable[] drawables = nextTextView.getCompoundDrawables();
        nextTextView.setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], right, drawables[3]);
        nextTextView.setCompoundDrawablePadding(DensityUtil.dip2px(context, 3));
    }

    /**
     * Draws the image into a bitmap 6 dp larger each way, with a 3 dp margin, and puts the text
     * near the image's bottom.
     */
    public static BitmapDrawable createTextBitmapDrawable(Context context, String text, int icon) {

        Paint contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(Color.argb(255, 46, 61, 79));
        contentPaint.setStyle(Paint.Style.FILL);

        //文本画笔
        contentPaint.setTextSize(sp2px(context, 9));
        Typeface font = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        contentPaint.setTypeface(font);

        //图片画笔
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Bitmap backBitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        int bgWidth = backBitmap.getWidth();
        int bgHeight = backBitmap.getHeight();

        int mTextWidth = (int) contentPaint.measureText(text, 0, text.length());//计算文本宽
        // Clamping affects only centring. A 60 px text on a 100 px image starts at 20 px plus 3
        // dp. A 130 px text counts as 100 px, starts at 3 dp and runs past the right edge.
        if (mTextWidth > bgWidth) {
            mTextWidth = bgWidth;
        }
        Bitmap resultBitmap = Bitmap.createBitmap(bgWidth + dp2px(context, 6),
                bgHeight + dp2px(context, 6), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        canvas.save();
        // A negative angle turns the drawing counter-clockwise about the image centre, for both
        // the image and the text. The text baseline sits 4 dp above the image's bottom edge.
        canvas.rotate(-14, bgWidth / 2, bgHeight / 2);

        //画图片
        canvas.drawBitmap(backBitmap, dp2px(context, 3), dp2px(context, 3), bitmapPaint);
        //画文字
        canvas.drawText(text, (bgWidth - mTextWidth) / 2 + dp2px(context, 3),
                bgHeight - dp2px(context, 1), contentPaint);
        canvas.restore();

        return new BitmapDrawable(context.getResources(), resultBitmap);
    }

    /**
     * Rounds to the nearest pixel: 9 sp at a scaledDensity of 2.75 gives 24.75 + 0.5 = 25.25,
     * returned as 25.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Truncates without rounding: 3 dp at density 2.75 gives 8.25, returned as 8.
     */
    public static int dp2px(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
