/*
 * Builds a one-line gift banner and slides it across the screen from right to left. showPayDanmu
 * or setColoredText fills in the text and icons and records danmuWidth. showWithAnimation then
 * moves the view's x from the screen's right edge to -danmuWidth at a constant speed, reporting
 * start, end and a separate timeout through PayDanmuListener. Avatar and gift images load
 * asynchronously through ImageCacheUtil and are applied back on the UI thread with post. The
 * Context is held weakly, and callbacks that check it give up once it is gone, while
 * RoomJumpListener and showJumpDialog confirm and dispatch a jump to a room.
 */
package com.selterel.tga.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.ImageCacheUtil.ImageLoadCallback;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.e.a.QuickActionData;
import com.selterel.tga.clean.e.a.QuickActionDispatcher;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.span.FixedSizeImageSpan;
import com.selterel.tga.view.span.SpanTextBuilder;

import java.lang.ref.WeakReference;

public class PayBandgeView extends TextView {
    /**
     * Pixels per second, derived in showWithAnimation from an eighth of a screen dimension. It
     * stays 0 until then, and the non-vertical path only derives it while it is still 0, so the
     * first value is kept for later calls.
     */
    private int danmuSpeed;//弹幕的速度

    /**
     * Start x of the slide; showWithAnimation briefly stores the screen height here to derive the
     * speed, then puts the width back.
     */
    private int screenWidth;// 屏幕的宽度
    /**
     * Set when showWithAnimation begins and cleared when the animation ends or is cancelled; read
     * through isPlaying.
     */
    private boolean playing;
    /**
     * 25dp in pixels, used both to scale the avatar in showPayDanmu and to size the gift image
     * span in setGiftSpan.
     */
    int avatarSize;
    private PayDanmuListener danmuListener;
    private WeakReference<Context> contextRef;
    /**
     * Only used to measure text widths, never to draw; its 14sp size matches the text size that
     * setGiftSpan gives the view.
     */
    private Paint textPaint; //文字绘制画笔
    /**
     * How far past the left edge the slide ends, in pixels. showPayDanmu or setColoredText sets it
     * and showWithAnimation reads it, so one of those must run first.
     */
    private int danmuWidth;//弹幕宽度

    /**
     * Only one listener is kept; a later call replaces it, and null stops all callbacks.
     */
    public void setOnPayDanmuListener(PayDanmuListener listener) {
        danmuListener = listener;
    }

    /**
     * onDanmuStart and onDanmuEnd follow the animator's start and end. onDanmuTimeout comes from a
     * separate delayed task, which fires before the end whenever the screen width exceeds 180px
     * (see showWithAnimation).
     */
    public interface PayDanmuListener {
        void onDanmuStart(PayBandgeView payBandgeView, Object tag);

        void onDanmuEnd(PayBandgeView payBandgeView, Object tag);

        void onDanmuTimeout();
    }


    public PayBandgeView(Context context) {
        super(context);
        init(context);
    }

    public PayBandgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayBandgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by every constructor: single line, centered, 20px compound padding, no padding, 16sp
     * text, and the screen width as the initial slide start.
     */
    protected void init(Context context) {
        contextRef = new WeakReference<Context>(context);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(20);

        setPadding(0, 0, 0, 0);
        setTextSize(16);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        Context temp = contextRef.get();
        if (temp != null) {
            avatarSize = DensityUtil.dpToPx(temp, 25);
            textPaint = new Paint();
            textPaint.setTextSize(DensityUtil.spToPx(temp, 14));
        }
    }

    /**
     * Takes dp and converts it to pixels. When the result differs from the current left padding
     * the whole padding is reset, which also forces 8px on the right and zero at top and bottom.
     */
    public void setPadingLeft(int i) {
        Context temp = contextRef.get();
        if (temp != null) {
            int px = DensityUtil.dpToPx(temp, i);
            if (px != getPaddingLeft()) {
                setPadding(px, 0, 8, 0);
            }
        }
    }

    /**
     * 设置背景图
     */
    public void setBackgroud(int drawBeded) {
        setBackground(getResources().getDrawable(drawBeded));
    }

    /**
     * Replaces the left compound drawable with the image at url. It falls back to img_pc1 on
     * failure or when the loaded bitmap is null or recycled; both cases are scaled to a
     * size-by-size square.
     */
    public void setUserAvatar(final String url) {
        // Snapshot taken now: the callbacks reapply the top, right and bottom drawables from it,
        // so changes made to those before the load finishes are overwritten.
        final Drawable[] dArr = getCompoundDrawables();
        // The resource is decoded only to read its height; a 70px-high background gives a 60px
        // avatar.
        final int height=BitmapFactory.decodeResource(getResources(), R.drawable.bg_special_msg_yellow).getHeight() - 10;
        final int size = height;
        ImageCacheUtil.load(url, null, new ImageLoadCallback(3, url) {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_pc1);
                        bitmap = BitmapUtils2.scaleBitmap(bitmap, size, size);
                        BitmapDrawable drawable=new BitmapDrawable(getResources(), bitmap);
                        setCompoundDrawablesWithIntrinsicBounds(drawable
                                , dArr[1], dArr[2], dArr[3]);
                    }
                });
            }

            @Override
            protected void onBitmapLoaded(final Bitmap bitmap) {
                Bitmap bitmapTemp = bitmap;
                if (bitmapTemp == null || bitmapTemp.isRecycled()) {
                    bitmapTemp = BitmapFactory.decodeResource(getResources(), R.drawable.img_pc1);
                }
                // Scaling runs in the load callback before posting, so only the drawable swap
                // happens on the UI thread.
                final Bitmap bitmap1 = BitmapUtils2.scaleBitmap(bitmapTemp, size, height);
                post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable drawable=new BitmapDrawable(getResources(), BitmapUtils2.roundCorners(bitmap1, 0f));
                        setCompoundDrawablesWithIntrinsicBounds(drawable
                                , dArr[1], dArr[2], dArr[3]);
                    }
                });
            }
        });
    }

    /**
     * Measures the banner into danmuWidth and sets the left avatar asynchronously. It shows the
     * text at once with a default gift image, which a loaded giftUrl later replaces; call
     * showWithAnimation afterwards to play it.
     */
    public void showPayDanmu(final String avatarUrl, String giftUrl, final String userName, final String roomName, final int count) {
        final Context temp = contextRef.get();
        if (temp == null)
            return;

        // 5dp replaces the 20px compound padding set in init.
        int padding = DensityUtil.dpToPx(temp, 5f);
        setCompoundDrawablePadding(padding);

        final Drawable[] dArr = getCompoundDrawables();

        // The width is a NumberConverter.format string measured by textPaint, not the text later
        // set on the view, plus a fixed 180dp. At density 3 with a 400px measurement, danmuWidth
        // is 540 + 400 = 940. Only a positive count adds " x" and the count to the measured
        // string.
        if (count > 0) {
            float leftWidth = textPaint.measureText(NumberConverter.format(userName, "在", roomName, "的房间送出神龙 x", count, "去围观  >>"));
            int totalWidth = DensityUtil.dpToPx(temp, 180);
            danmuWidth = (int) (totalWidth + leftWidth);
        } else {
            float leftWidth = textPaint.measureText(NumberConverter.format(userName, "在", roomName, "的房间送出神龙", "去围观  >>"));
            int totalWidth = DensityUtil.dpToPx(temp, 180);
            danmuWidth = (int) (totalWidth + leftWidth);
        }


        Logger2.error("set up perfect danmu --------- is empty : " + TextUtils.isEmpty(avatarUrl));
        //文字前面的头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            // On failure the img_pc1 placeholder is shown at avatarSize; a successful load is
            // scaled to avatarSize before posting.
            ImageCacheUtil.load(avatarUrl, null, new ImageLoadCallback(3, avatarUrl) {
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (contextRef.get() == null)
                                return;
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_pc1);
                            bitmap = BitmapUtils2.scaleBitmap(bitmap, avatarSize, avatarSize);
                            BitmapDrawable drawable=new BitmapDrawable(getResources(),bitmap);
                            setCompoundDrawablesWithIntrinsicBounds(drawable
                                    , dArr[1], dArr[2], dArr[3]);
                        }
                    });
                }

                @Override
                protected void onBitmapLoaded(Bitmap bitmap) {
                    final Context temp = contextRef.get();
                    if (temp == null)
                        return;
                    Logger2.error(">>>onLoadingComplete");
                    // A null or recycled result is dropped without touching the view, leaving the
                    // previous left drawable in place.
                    if (bitmap == null || bitmap.isRecycled())
                        return;

                    bitmap = BitmapUtils2.scaleBitmap(bitmap, avatarSize, avatarSize);
                    bitmap = BitmapUtils2.roundCorners(bitmap, 0f);
                    final Drawable drawable=new BitmapDrawable(getResources(),bitmap);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.debug("----avater bitmap height is "+drawable.getMinimumHeight());
                            setCompoundDrawablesWithIntrinsicBounds(drawable
                                    , dArr[1], dArr[2], dArr[3]);
                        }
                    });
                }
            });
        } else {
            // With no avatar URL every compound drawable is cleared, not just the left one.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        //文字后面的礼物
        final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_gift_normal);
        // Sets the text straight away with the default gift, so the banner is complete even when
        // giftUrl is empty or fails. A loaded gift re-runs setGiftSpan and replaces the whole
        // text.
        setGiftSpan(count, userName, roomName, defaultBitmap);

        if (!TextUtils.isEmpty(giftUrl)) {
            ImageCacheUtil.load(giftUrl, null, new ImageLoadCallback(3, giftUrl) {
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                }

                @Override
                protected void onBitmapLoaded(final Bitmap bitmap) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.debug("onNewResultImpl thread run=" + Thread.currentThread().getName());
                            setGiftSpan(count, userName, roomName, bitmap);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the colored message with the gift image placed between the room text and the trailing
     * labels; a null bitmap falls back to img_gift_normal.
     */
    private void setGiftSpan(int count, String userName, String roomName, Bitmap giftBitmap) {
        final Context temp = contextRef.get();
        if (temp == null)
            return;
        if (giftBitmap == null) {
            giftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_gift_normal);
        }

        int margin = DensityUtil.dpToPx(temp, 4);
        Drawable drawable = new BitmapDrawable(giftBitmap);
        // Square bounds of avatarSize plus 4dp, e.g. 75 + 12 = 87px at density 3.
        drawable.setBounds(0, 0, avatarSize + margin, avatarSize + margin);
        SpanTextBuilder builder = new SpanTextBuilder();
        // The two branches differ only in the orange "x" + count segment, which appears only when
        // count is positive.
        if (count > 0) {
            builder.appendColored(userName, Color.parseColor("#f7c43a"))//用户名
                    .appendColored(temp.getString(R.string.string_tip_at), Color.WHITE)
                    .appendColored(roomName, Color.parseColor("#c5fb43"))//房间名
                    .appendColored(temp.getString(R.string.string_tip_room), Color.WHITE)//房间
                    .appendImage(" ", new FixedSizeImageSpan(drawable))//礼物图片
                    .appendColored(temp.getString(R.string.string_tip_sl), Color.WHITE)
                    .appendColored("x" + count, Color.parseColor("#ff7e00"))//礼物数量
                    .appendColored(temp.getString(R.string.string_tip_watch), Color.parseColor("#f7c43a"));
        } else {
            builder.appendColored(userName, Color.parseColor("#f7c43a"))//用户名
                    .appendColored(temp.getString(R.string.string_tip_at), Color.WHITE)//在
                    .appendColored(roomName, Color.parseColor("#c5fb43"))//房间名
                    .appendColored(temp.getString(R.string.string_tip_room), Color.WHITE)//房间
                    .appendImage(" ", new FixedSizeImageSpan(drawable))//礼物图片
                    .appendColored(temp.getString(R.string.string_tip_sl), Color.WHITE)
                    .appendColored(temp.getString(R.string.string_tip_watch), Color.parseColor("#f7c43a"));
        }
        // 14sp, the same size as textPaint, so the width measured in showPayDanmu uses the drawn
        // text size.
        setTextSize(14);
        setText(builder.getText());
    }

    /**
     * Sets a styled line through NumberConverter.colorize with a left icon from iconRes and a
     * fixed 25dp height, then records the view's measured width as danmuWidth.
     */
    public void setColoredText(Integer[] styleResArray, int[] colorResArray, int iconRes, CharSequence... texts) {
        Context temp = contextRef.get();
        if (temp == null)
            return;
        final int size = colorResArray.length;
        // Converts the color resource ids in place. Afterwards the caller's array holds color
        // values, which would be read as ids if the same array were passed again.
        for (int i = 0; i < size; i++) {
            colorResArray[i] = getResources().getColor(colorResArray[i]);
        }

        int heightPx = DensityUtil.dpToPx(temp, 25);
        setHeight(heightPx);

        int padding = DensityUtil.dpToPx(temp, 5f);
        setCompoundDrawablePadding(padding);
        setText(NumberConverter.colorize(styleResArray, colorResArray, texts));
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);

        // Measured after the text, icon and padding are set, since all of them change the width.
        danmuWidth = UiTools.getMeasureWidth(this);
        Logger2.debug("-----mPayDanmuWidth is " + danmuWidth);
    }

    public String truncate(String src) {
        return NumberConverter.truncateBytes(src, 9);
    }

    /**
     * Truncates src to maxBytes plus whatever is left of maxBytes after countedBytes, then quotes
     * a non-empty result. With countedBytes clamped to maxBytes, the limit runs from maxBytes up
     * to twice maxBytes. For example, maxBytes 10 and countedBytes 4 give a limit of 16, and an
     * empty result comes back without quotes.
     */
    public String truncateQuoted(String src, int maxBytes, int countedBytes) {
        if (countedBytes > maxBytes) {
            countedBytes = maxBytes;
        }
        int length = maxBytes - countedBytes;
        String result = NumberConverter.truncateBytes(src, maxBytes + length);
        return result.length() > 0 ? "\"" + result + "\"" : result;
    }

    /**
     * 加载圆形头像并设为左侧图标
     */
    public void setDrawablesLeftAndRight(String url) {
        // An empty url or a failed load leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageCacheUtil.load(url, null, new ImageLoadCallback(3, url) {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }

            @Override
            protected void onBitmapLoaded(Bitmap bitmap) {
                final Context temp = contextRef.get();
                if (temp == null)
                    return;

                if (bitmap == null || bitmap.isRecycled())
                    return;
                int px = DensityUtil.dpToPx(temp, 30);
                final Bitmap roundBitmap = BitmapUtils2.cropCircle(bitmap, px);
                post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable bitDrawable=new BitmapDrawable(getResources(), roundBitmap);
                        // The other drawables are read when the task runs, unlike the snapshots
                        // taken in setUserAvatar and showPayDanmu, so later changes to them
                        // survive.
                        Drawable[] drawables = getCompoundDrawables();
                        drawables[0] = bitDrawable;
                        setCompoundDrawablesWithIntrinsicBounds(drawables[0]
                                , drawables[1], drawables[2], drawables[3]);
                        // Resets the left padding through setPadingLeft, which also sets 8px right
                        // padding unless the left padding is already 0.
                        setPadingLeft(0);
                    }
                });
            }

        });
    }

    /**
     * 开启弹幕动画到动画结束
     */
    public void showWithAnimation(final boolean showVertical, final Object tag) {
        playing = true;
        Context temp = contextRef.get();
        if (temp == null)
            return;
        String text = getText().toString();
        // The measured text width and the 180dp total only feed the log line below; the slide uses
        // danmuWidth as already set.
        float leftWidth = textPaint.measureText(text);
        int totalWidth = DensityUtil.dpToPx(temp, 180);
        Logger2.debug("---- payDanmu text is " + text + "|width=" + (int) (totalWidth + leftWidth) + "|mPayDanmuViewWidth=" + danmuWidth);
        // With showVertical the speed is width/8 on every call; otherwise it is height/8, derived
        // only while danmuSpeed is still 0. On a 1080x1920 screen that gives 135 versus 240 px/s.
        // Both paths leave screenWidth holding the width.
        if (showVertical) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            danmuSpeed = screenWidth / 8; // 每秒走八分之一屏宽
        } else {
            if (danmuSpeed == 0) {
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                danmuSpeed = screenWidth / 8; // 每秒走八分之一屏宽
            }
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }

        Logger2.error("pay danmu send window width: " + screenWidth + ", speed: " + danmuSpeed);

        // Empty text hides the view with GONE, but the animation, the listener calls and the
        // timeout still run.
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // The slide runs from screenWidth, just off the right edge, to -danmuWidth, just off the
        // left edge, a distance of danmuWidth + screenWidth.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", screenWidth, -danmuWidth);
        // Duration in ms is distance*1000/speed in integer math; 940 + 1080 = 2020px at 135 px/s
        // gives 14962 ms, and the linear interpolator keeps the speed constant.
        animator.setDuration((danmuWidth + screenWidth) * 1000 / danmuSpeed);//执行动画总时间
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Context temp = contextRef.get();
                if (temp == null)
                    return;
                if (danmuListener != null) {
                    danmuListener.onDanmuStart(PayBandgeView.this, tag);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Context temp = contextRef.get();
                if (temp == null)
                    return;
                playing = false;
                // INVISIBLE rather than GONE keeps the view's layout space.
                setVisibility(View.INVISIBLE);
                clearAnimation();

                if (danmuListener != null) {
                    danmuListener.onDanmuEnd(PayBandgeView.this, tag);
                }
                animator.removeAllListeners();
            }

            // The animator also calls onAnimationEnd after a cancel, so onDanmuEnd is still
            // reported from there while the Context is alive.
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(View.INVISIBLE);
                playing = false;
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        // Only logged; the delay scheduled below uses 180 instead of 60.
        int temptDis = ((danmuWidth + 60) * 1000 / danmuSpeed);
        Logger2.debug("-----time dis is " + temptDis);
        Logger2.error("----TIME DIS IS " + temptDis);
        // The timeout waits (danmuWidth + 180)*1000/danmuSpeed ms on its own and fires even after
        // a cancel. With the numbers above, 1120*1000/135 gives 8296 ms, well before the 14962 ms
        // slide ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Context temp = contextRef.get();
                if (temp == null)
                    return;
                if (danmuListener != null) {
                    Logger2.info("------send postDelayed");
                    danmuListener.onDanmuTimeout();
                }
                removeCallbacks(this);
            }
        }, ((danmuWidth + 180) * 1000 / danmuSpeed));
    }


    public boolean isPlaying() {
        return playing;
    }

    /**
     * Click listener that holds the Context weakly and opens the room-jump confirmation for the
     * stored target, unless Utils.isFastClick returns true.
     */
    public static class RoomJumpListener implements OnClickListener {

        private WeakReference<Context> contextRef;
        private String userName;
        private int targetId;
        private int linkType;
        private boolean showDialog;

        public RoomJumpListener(Context context, String userName, int targetId, int linkType, boolean showDialog) {
            this.contextRef = new WeakReference<>(context);
            this.showDialog = showDialog;
            this.userName = userName;
            this.targetId = targetId;
            this.linkType = linkType;
        }

        @Override
        public void onClick(View v) {
            Context temp = contextRef.get();
            if (temp == null)
                return;
            if (!Utils.isFastClick()) {
                showJumpDialog(temp, userName, targetId, linkType, showDialog);
            }
        }

    }

    /**
     * Shows a confirm/cancel dialog whose message is jump_room formatted with name. Both buttons
     * dismiss the dialog, and confirm also dispatches a QuickActionData whose href target and type
     * are tragetId and linkType as strings.
     */
    public static void showJumpDialog(final Context context, final String name, final int tragetId, final int linkType, final boolean switchLand) {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage(String.format(context.getString(R.string.jump_room), name));

        builder.setConfirmButton(context.getString(R.string.dialog_btn_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Logger2.debug("start linkType =" + linkType + "|target=" + tragetId);
                        QuickActionDispatcher.dispatchAction(new QuickActionData.Builder()
                                .withHrefTarget(String.valueOf(tragetId))
                                .withHrefType(String.valueOf(linkType))
                                .withContext(context)
                                .build());
                    }
                });
        builder.setCancelButton(context.getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Any ACTION_DOWN fires the click listener right away through callOnClick, before super
     * handles the gesture; a null event is logged as action -1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event != null ? event.getAction() : -1;
        Logger2.info(NoScrollHorizontalScrollView.TAG + " PayBandgeView|onTouchEvent action=" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                callOnClick();
                break;
        }
        return super.onTouchEvent(event);// 消费点击事件
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }
}
