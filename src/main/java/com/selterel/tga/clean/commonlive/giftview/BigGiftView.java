/*
 * Shows a sliding gift banner for one sender, then removes it, in one of two modes picked by the
 * combo count. setGiftInfo must run first, because it stores the sender id, item name and combo
 * count and fills the views that showGift measures. showGift slides the background, badge and gift
 * image in. It then either counts from 1 up to the coin value (combo 0) or bounces the combo
 * number through setCombo. When either ends, a delayed dismiss may run, and its end calls
 * cancelAnimations, reset and onComboDismissed in that order.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.sputils.util.AnimatorUtil;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.sputils.util.ScreenUtil;
import com.selterel.tga.R;
import com.selterel.tga.utils.UiTools;

import java.util.ArrayList;
import java.util.List;

public class BigGiftView extends RelativeLayout {

    private Context appContext;
    /**
     * Read only by createComboAnimator, after showGift has set it from the coin value.
     */
    private int displayDuration = 2000;
    RelativeLayout giftLayout;
    SimpleDraweeView giftImage;
    TextView countText, senderText, sendInfoText,sendWhatText;
    SimpleDraweeView headImage;
    /**
     * 40 dp in pixels. The background slides in from this far left, and reset puts it back there.
     */
    private float slideOffset;
    private OnBigGiftAnimationListener listener;
    View rootView;
    /**
     * True from showGift until reset. The combo path schedules a dismiss only while it is true.
     */
    private boolean animating;
    private float giftImageWidth;
    private AnimationDrawable giftAnimation; //大礼物背景动画
    View comboView;  //数字view
    private boolean comboPending;
    private String sendUid;
    private String giftType;
    private AnimatorSet comboAnimator;
    /**
     * comboWidth and giftImageWidth are measured in showGift and used by reset as the hidden
     * offsets. Both are 0 until the first showGift.
     */
    private int comboWidth;
    /**
     * Zero selects count-up mode in showGift, and a positive value selects combo mode.
     */
    private int comboCount = 0;
    private List<Animator> runningAnimators = new ArrayList<>();
    private boolean hasBackgroundAnim = false;
    private int key = -1;

    public BigGiftView(Context context) {
        super(context);
        initView(context);
    }

    public BigGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BigGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        appContext = context.getApplicationContext();
        // With attach set to true, inflate returns this view itself, so rootView visibility shows
        // or hides the whole widget.
        rootView = LayoutInflater.from(context).inflate(R.layout.gift_layout, this, true);
        giftImage = (SimpleDraweeView) rootView.findViewById(R.id.imageGift);
        giftLayout = (RelativeLayout) rootView.findViewById(R.id.layout_gift);
        senderText = (TextView) rootView.findViewById(R.id.tvSender);
        sendInfoText = (TextView) rootView.findViewById(R.id.tvSendInfo);
        sendWhatText = (TextView) rootView.findViewById(R.id.tv_sendWhat);
        headImage = (SimpleDraweeView) findViewById(R.id.img_head);
        slideOffset = ScreenUtil.getInstance().dip2px(40f);
        comboView = rootView.findViewById(R.id.tv_num_view);
        countText = (TextView) rootView.findViewById(R.id.tv_gift_count);
    }

    public void setGiftInfo(GiftItem info) {
        // Invalid info is ignored, and the previous gift's data and images stay in place.
        if (info == null || ErrorUtils.isAnyEmpty(info, info.getAvatar(), info.getGiftUrl(), info.getUsername(), info.getUid())) {
            return;
        }
        // These are the values passed to the listener's matchesCombo.
        sendUid = info.getUid();
        giftType = info.getItemName();
        if (info.getAnimation() != null) {
            hasBackgroundAnim = true;
            giftAnimation = info.getAnimation();
            // Only the frame-animation background shows. showGift starts it after the image slides
            // in.
            giftImage.setImageDrawable(null);
            if (giftAnimation != null) {
                giftImage.setBackgroundDrawable(giftAnimation);
            } else {
                giftImage.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.img_gift_normal));
            }
        } else {
            hasBackgroundAnim = false;
            if (!TextUtils.isEmpty(info.getGiftUrl())) {
                // Loads are tagged with getKey so onDetachedFromWindow can release them.
                ImageCacheUtil.loadImage(giftImage, info.getGiftUrl(), getKey(), true);
            } else {
                giftImage.setImageDrawable(appContext.getResources().getDrawable(R.drawable.img_gift_normal));
            }
        }

        comboCount = info.getCombo();

        Logger2.error("big gift view ------------ user img : " + info.getAvatar());
        ImageCacheUtil.loadImage(headImage, info.getAvatar(), getKey(), true);
        senderText.setText(info.getUsername());
        sendWhatText.setText(NumberConverter.format(new Object[]{appContext.getString(R.string.str_send), info.getGiftName()}));
        // In combo mode the badge reappears when comboSlideAnimator ends.
        if (comboCount > 0) {
            //隐藏掉数字
            comboView.setVisibility(GONE);
        } else {
            comboView.setVisibility(VISIBLE);
        }
    }

    public void showGift(int coins) {
        animating = true;
        // 99 coins give 10000 ms, 500 give 11000 ms and 5000 give 13000 ms.
        if (coins < 100) {
            displayDuration = 10000;
        } else if (coins < 1000) {
            displayDuration = 11000;
        } else {
            displayDuration = 13000;
        }
        if (comboCount > 0) {
            //说明是连击状态，将显示时间改为3秒
            displayDuration = 3000;
        }
        // Dismiss changes only translationY and alpha, and reset restores both.
        setTranslationX(0);

        // 横竖屏都显示，需要动态计算长度
        int valueWidth = UiTools.getMeasureWidth(sendInfoText);
        int nameWidth = UiTools.getMeasureWidth(senderText);
        int whatWidth = UiTools.getMeasureWidth(sendWhatText);

        // The subtraction applies only to the whatWidth branch. For value 60, name 80 and what 100
        // px, diff is 140 + 22 dp + 30 dp. For what 200 px, diff is 200 - 5 dp + 22 dp + 30 dp.
        // diff is where the gift image stops.
        int diff = (valueWidth + nameWidth > whatWidth ? (valueWidth + nameWidth) : whatWidth - ScreenUtil.getInstance().dip2px(5)) +
                ScreenUtil.getInstance().dip2px(22) + ScreenUtil.getInstance().dip2px(30);

        comboWidth = UiTools.getMeasureWidth(comboView);
        comboView.setTranslationY(-ScreenUtil.getInstance().dip2px(5));
        comboView.setTranslationX(-comboWidth);

        // 总动画
        AnimatorSet showGiftAnimator = new AnimatorSet();
        // 分动画
        AnimatorSet moveAnimators = new AnimatorSet();
        // 移动底部背景
        ObjectAnimator slideAnimator = AnimatorUtil.ofTranslationX(giftLayout, -slideOffset, 0);
        slideAnimator.setDuration(300);
        // 左右切换模式，移动数字的背景
        float comboSlideX = diff + slideOffset + ScreenUtil.getInstance().dip2px(20);
        ObjectAnimator comboSlideAnimator = AnimatorUtil.ofTranslationX(comboView, -comboWidth, comboSlideX);
        comboSlideAnimator.setInterpolator(new AccelerateInterpolator());
        comboSlideAnimator.setDuration(300);
        comboSlideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //完成动画
                if (comboCount > 0) {
                    if (comboView != null) {
                        //如果当前comboView 还在才显示
                        comboView.setVisibility(VISIBLE);
                    }
                }
            }
        });

        giftImageWidth = UiTools.getMeasureWidth(giftImage);
        ObjectAnimator showAnimator = AnimatorUtil.ofTranslationX(giftImage, -giftImageWidth, diff);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //显示动画
                giftImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //完成动画
                if (hasBackgroundAnim) {
                    // setGiftInfo sets an AnimationDrawable background whenever hasBackgroundAnim
                    // is true. cancelAnimations may have removed it since, hence the null check.
                    AnimationDrawable animationDrawable = (AnimationDrawable) giftImage.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }
        });
        showAnimator.setDuration(300);

        // 移动动画一起执行
        moveAnimators.play(slideAnimator).with(comboSlideAnimator).before(showAnimator);

        // 礼物连击数字动画
        if (comboCount == 0) {
            // The count-up starts after all three slides finish. Its end ends showGiftAnimator,
            // which then schedules the dismiss.
            comboAnimator = createComboAnimator(countText, coins);
            // 礼物分动画与数字动画 连续执行
            showGiftAnimator.play(moveAnimators).before(comboAnimator);
        } else {
            // Here showGiftAnimator ends with the slides and skips its dismiss branch. The bounce
            // from setCombo runs alongside the slides and schedules its own dismiss.
            setCombo(comboCount);
            showGiftAnimator.play(moveAnimators);
        }

        showGiftAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Without a listener the banner stays on screen.
                if (listener != null && comboCount == 0) {
                    // 开始计时，显示完成，推出该动画
                    Logger2.error("add combo ---- dismiss in : start");
                    AnimatorSet dismissAnimator = createDismissAnimator(500);
                    dismissAnimator.start();

                    dismissAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // cancelAnimations strips listeners before cancelling, so cancelled
                            // animators fire no further end callbacks here.
                            cancelAnimations();
                            reset();
                            listener.onComboDismissed();
                        }
                    });

                    // Tracked so cancelAnimations can stop a dismiss that is still waiting or
                    // running.
                    runningAnimators.add(dismissAnimator);
                }
            }
        });

        showGiftAnimator.start();
        runningAnimators.add(showGiftAnimator);
    }

    /**
     * Each call replaces the count and restarts the bounce, whose end may schedule another
     * dismiss.
     */
    public void setCombo(int combo) {
        comboCount = combo;
        showComboCount(countText, combo);
    }

    /**
     * The set's 500 ms duration applies to each child. In portrait the view slides 300 px up while
     * fading, and in landscape it only fades.
     */
    private AnimatorSet createDismissAnimator(long startDelay) {
        AnimatorSet dismissAnimator = new AnimatorSet();
        boolean orientationPortrait = getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ObjectAnimator dismissSlide;
        ObjectAnimator dismissFade = AnimatorUtil.ofAlpha(this, 1, 0);
        dismissAnimator.setStartDelay(startDelay);
        dismissAnimator.setDuration(500);
        if (orientationPortrait) {
            dismissSlide = AnimatorUtil.ofTranslationY(this, 0, -300);
            dismissAnimator.play(dismissSlide).with(dismissFade);
        } else {
            dismissAnimator.play(dismissFade);
        }
        return dismissAnimator;
    }

    private AnimatorSet createComboAnimator(final TextView comboText, int giftValue) {
        AnimatorSet comboAnimator = new AnimatorSet();
        // The set's duration overrides the children's, so the 1-to-giftValue count and the
        // 1.0–1.5–1.0 pulse both span displayDuration. A giftValue of 1 keeps the text at 1.
        ValueAnimator comboSlide = ValueAnimator.ofInt(1, giftValue);
        comboSlide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                comboText.setText(NumberConverter.format(new Object[]{value}));
            }
        });

        ValueAnimator comboScale = ValueAnimator.ofObject(new FloatEvaluator(), 1.0F, 1.5F, 1.0F);
        comboScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                float scale = (Float) value;
                comboView.setPivotX(0);
                // Scaling about the left edge keeps the badge anchored on that side as it grows.
                comboView.setPivotY(comboText.getHeight() * 2 / 3);
                comboView.setScaleX(scale);
                comboView.setScaleY(scale);
            }
        });
        comboAnimator.setDuration(displayDuration);
        comboAnimator.play(comboSlide).with(comboScale);
        return comboAnimator;
    }

    /**
     * The number jumps straight to giftValue, and the badge shrinks from 2x to 0.8x with a bounce
     * over 2 s.
     */
    private void showComboCount(final TextView comboText, int giftValue) {
        comboText.setText("" + giftValue);
        float comboY = comboView.getTranslationY();
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, .8f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, .8f);

        ObjectAnimator comboRebound = ObjectAnimator.ofPropertyValuesHolder(comboView, scaleX, scaleY).
                setDuration(2000);
        comboRebound.setInterpolator(new BounceInterpolator());
        comboRebound.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //回弹动画完成
                if (listener != null) {
                    Logger2.error("add combo  big gift view ---------- call on combo end : reboune");
                    // Dismisses only if the listener still matches this sender and item and reset
                    // has not run. Otherwise the banner waits for the next setCombo.
                    if (listener.matchesCombo(sendUid, giftType) && isAnimating()) {
                        //倒计时开始
                        Logger2.error("add combo ---- dismiss in : combo : " + comboCount);
                        AnimatorSet dismissAnimator = createDismissAnimator(500);
                        // This replaces the 500 ms delay above, so the banner leaves 1 s after the
                        // bounce.
                        dismissAnimator.setStartDelay(1000);
                        dismissAnimator.start();

                        dismissAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                cancelAnimations();
                                reset();
                                listener.onComboDismissed();
                            }
                        });

                        runningAnimators.add(dismissAnimator);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        comboRebound.start();
    }

    public void setOnBigGiftAnimationListener(OnBigGiftAnimationListener listener) {
        this.listener = listener;
    }

    public OnBigGiftAnimationListener getAnimationListener() {
        return listener;
    }

    public String getSendUid() {
        return sendUid;
    }

    public String getGiftType() {
        return giftType;
    }

    public int getCombo() {
        return comboCount;

    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Returns each moved view to its pre-show offset, hides the banner and sets the count text
     * back to "1".
     */
    public void reset() {
        animating = false;
        comboPending = false;
        countText.setText("1");
        giftImage.setVisibility(INVISIBLE);
        rootView.setVisibility(INVISIBLE);
        giftLayout.setTranslationX(-slideOffset);
        giftImage.setTranslationX(-giftImageWidth);
        comboView.setTranslationX(-comboWidth);
        setTranslationY(0);
        setAlpha(1);
    }

    /**
     * Stops any frame animation and drops the gift background. Listeners are removed before cancel
     * because Animator.cancel also fires onAnimationEnd, which would rerun the dismiss callbacks.
     */
    public void cancelAnimations() {
        Drawable drawable = giftImage.getBackground();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        giftImage.setBackground(null);
        giftImage.clearAnimation();
        comboView.clearAnimation();
        countText.clearAnimation();
        rootView.clearAnimation();
        giftLayout.clearAnimation();
        clearAnimation();
        for (Animator anim : runningAnimators) {
            anim.removeAllListeners();
            anim.cancel();
        }
        runningAnimators.clear();
    }

    /**
     * onComboDismissed is called after cancelAnimations and reset have run.
     */
    public interface OnBigGiftAnimationListener {
        boolean matchesCombo(String uid, String gift);

        void onComboDismissed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the images loaded under this view's key.
        ImageCacheUtil.release(getKey());
    }

    public int getKey() {
        // -1 marks the unset state, and hashCode is then computed once and cached.
        if (key == -1) {
            key = hashCode();
        }
        return key;
    }
}
