/*
 * Drives a gift combo button: a circular countdown ring around the gift image, a fan of quantity
 * bars laid out on an arc, and a burst counter. showGift opens the combo at once (sendMode -2),
 * while setData only loads the gift (sendMode -1) and waits for an image click that
 * ActivityGiftListener.canStartCombo must allow. expand starts an RxJava interval timer whose
 * ticks fill the ring, and each image click while it runs sends one gift and restarts the count.
 * The combo ends through finishCombo when progress passes 105, on a bar click, or on an outside
 * touch; finishCombo stops the timer and plays the collapse animation. Sends go to ComboListener
 * when set, otherwise to ActivityGiftListener, and only the latter hears combo start and stop.
 */
package com.selterel.livecore.gift.sendwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.livearch.layout.frame.BaseFrameLayout;
import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.sendwindow.hitnums.BombNumberView;
import com.selterel.utils.click.ClickUtil;
import com.selterel.utils.span.FileChecker;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComboView extends BaseFrameLayout {


    private View comboOutside, mainBar;
    private CircleProgressBar comboBar;
    private SimpleImageView comboBarImg;
    private CircleProgressBar firstBar, secondBar, thirdBar, fourthBar, fifthBar;
    /**
     * Index 0 is only used for the custom-count "+" slot, so preset quantities always start at
     * index 1, at most four of them.
     */
    private CircleProgressBar[] bars;
    private BombNumberView bombNumberView;
    /**
     * Tick count of the current run; the ring shows it, sendCombo sets it back to 0, and the timer
     * ends the combo once it exceeds 105.
     */
    private int progress = 0;
    /**
     * Arc radius in pixels for the bar fan, cached by layoutBars after its first computation.
     */
    private int radius = 0;
    /**
     * 连击时长
     */
    private int comboDuration = 3000;
    /**
     * 剩余可点击连击时长
     */
    private int remainingTime = 3000;
    /**
     * True from expand until stopCombo; the click handlers use it to choose between sending,
     * expanding or closing.
     */
    public boolean expanded = false;
    public long[] clickTimes = new long[2];

    private Gifts gift;
    /**
     * -1:面板随机点击  -2:点亮后直接点击
     */
    private int sendMode;
    /**
     * Null or disposed means no combo is counting: sendCombo then refuses to send and startTimer
     * may subscribe anew.
     */
    private Disposable timerDisposable;
    private ComboListener comboListener;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private ActivityGiftListener activityGiftListener;

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_combo_layout_lzc;
    }

    @Override
    protected void inflateLayout() {
        contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        // Collecting the bars into an array lets layout, animation and reset loop over them by
        // slot index.
        bars = new CircleProgressBar[5];
        comboOutside = contentView.findViewById(R.id.comboOutside);
        mainBar = contentView.findViewById(R.id.mainBar);
        comboBar = contentView.findViewById(R.id.comboBar);
        comboBarImg = contentView.findViewById(R.id.comboBarImg);
        bombNumberView = contentView.findViewById(R.id.bombNumberViewInComboView);
        firstBar = contentView.findViewById(R.id.id_0);
        secondBar = contentView.findViewById(R.id.id_1);
        thirdBar = contentView.findViewById(R.id.id_2);
        fourthBar = contentView.findViewById(R.id.id_3);
        fifthBar = contentView.findViewById(R.id.id_4);
        bars[0] = firstBar;
        bars[1] = secondBar;
        bars[2] = thirdBar;
        bars[3] = fourthBar;
        bars[4] = fifthBar;

    }

    @Override
    protected void setupViews() {
        super.setupViews();

    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // The gift image is the combo button; its click depends on sendMode and on whether the fan
        // is open.
        comboBarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sendMode == -2) {
                    //如果是礼物面板上的连击，则点击后直接开始连击
                    sendCombo();
                } else if (sendMode == -1) {

                    if (expanded) {

                        sendCombo();

                    } else {

                        // In mode -1 the combo only opens when an ActivityGiftListener is set and
                        // allows it; without one the click does nothing.
                        boolean isCanShowCombo = activityGiftListener != null ? activityGiftListener.canStartCombo() : false;
                        if (!isCanShowCombo) return;

                        if (comboBar != null && comboBar.getVisibility() == INVISIBLE)
                            comboBar.setVisibility(VISIBLE);
                        progress = 0;
                        // The first run lasts 2400 ms, a 24 ms tick period; sendCombo may switch
                        // to comboDuration later.
                        remainingTime = 2400;
                        layoutBars();
                        // false skips the spin-in of the main button, which is already showing, so
                        // only the bars pop in.
                        expand(false);
                    }

                }
            }
        });

        // Preset bars send the number printed on them; the first bar has its own handler below.
        secondBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickedCount(v);
            }
        });

        thirdBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickedCount(v);
            }
        });

        fourthBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickedCount(v);
            }
        });

        fifthBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickedCount(v);
            }
        });
        /**
         * 自定义数量条的点击事件
         */
        firstBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (comboListener != null) {
                        comboListener.onCustomCountClick();
                    } else if (activityGiftListener != null) {
                        activityGiftListener.onCustomCountClick();
                    }

                    // After a custom-count click an open combo is closed.
                    if (init()) {
                        finishCombo(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        comboOutside.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked; an open combo is closed and the gesture consumed,
                // otherwise false lets the touch pass on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (init()) {
                        finishCombo(true);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * 是否显示combo视图
     */
    public boolean init() {
        return expanded;
    }

    /**
     * Mode -2 hides the whole view after stopping, while mode -1 keeps the gift image and only
     * hides the ring and bars; the argument picks the animated collapse over an instant reset, and
     * every caller here passes true.
     */
    public void finishCombo(boolean removed) {
        if (sendMode == -2) {
            stopCombo(true, removed);
        } else {
            stopCombo(false, removed);
        }
    }

    /**
     * 发送连击
     */
    private void sendCombo() {

        // Without a live timer the combo is not open, so the click sends nothing.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            return;
        }
        // Resetting progress restarts the countdown without resubscribing: the next tick shows 1
        // on the ring.
        progress = 0;

        if (comboListener != null && gift != null) {
            comboListener.onSendGift(1, gift.getComboInterval() > 0);
        } else if (activityGiftListener != null) {
            activityGiftListener.onSendGift(1, gift.getComboInterval() > 0);
        }
        // Switches from the first-run length to comboDuration on the first send, only when the two
        // differ. Example: comboInterval 5 gives comboDuration 4400 against remainingTime 2400, so
        // the timer restarts with a 44 ms period; with comboInterval 3 both are 2400 and the
        // running timer just continues.
        if (gift != null && gift.getComboInterval() > 0 && remainingTime > 0 && remainingTime != comboDuration) {
            // 0 makes startTimer use comboDuration and keeps this branch from firing again until
            // remainingTime is set anew.
            remainingTime = 0;
            progress = 0;
            if (comboBar != null) comboBar.setProgress(progress);
            // Disposed first, since startTimer only subscribes when no live timer exists.
            timerDisposable.dispose();
            timerDisposable = null;

            startTimer();

        }

    }

    /**
     * 设置连击动画时长
     */
    private void setComboDuring(int time) {
        // A zero or negative interval falls back to 3000 ms.
        if (time <= 0) time = 3000;
        if (time != comboDuration && timerDisposable != null && !timerDisposable.isDisposed())
            timerDisposable.dispose();
        // Stored 600 ms shorter than the interval: 3000 becomes 2400, a tick period of 24 ms.
        comboDuration = time - 600;
    }

    /**
     * 显示礼物的连击图标
     * 点击连击默认操作
     */
    public void showGift(Gifts gift) {
        if (comboBar == null || gift == null) return;
        this.gift = gift;
        sendMode = -2;
        progress = 0;
        // The first run uses 2400 ms whatever the gift's interval is.
        remainingTime = 3000 - 600;
        comboBar.setProgress(progress);
        setComboDuring(this.gift.getComboInterval() * 1000);
        loadImage();
        layoutBars();
        comboBar.setVisibility(VISIBLE);
        // A hidden view is shown with a transparent main button, which expand(true) makes opaque
        // as its spin-in starts.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            mainBar.setAlpha(0);
        }

        // Posting queues expand on the UI thread behind the visibility change requested above.
        mainBar.post(new Runnable() {
            @Override
            public void run() {
                expand(true);
            }
        });


    }

    /**
     * 设置礼物的任务
     */
    public void setData(Gifts gift) {
        if (FileChecker.isNull(comboBar, gift)) return;
        this.gift = gift;
        // Mode -1 only loads the gift and hides the ring; the combo opens on the first image
        // click.
        sendMode = -1;
        //自选数量默认隐藏显示
        comboBar.setVisibility(INVISIBLE);
        progress = 0;
        comboBar.setProgress(progress);
        setComboDuring(this.gift.getComboInterval() * 1000);
        loadImage();
    }

    /**
     * 礼物连击图标
     */
    private void loadImage() {
        if (comboBarImg == null || gift == null) return;
        ImageLoader.load(gift.getImageUrl(), comboBarImg);
    }

    /**
     * 连击条布局
     */
    private void layoutBars() {

        if (bars == null || gift == null || gift.getOptionses() == null) return;

        // canCustom is true when any option accepts input; it reserves bars[0] for a "+" slot and
        // changes the radius.
        boolean canCustom = false;
        for (int i = 0; i < gift.getOptionses().size(); i++) {
            if (gift.getOptionses().get(i).isCanInput()) {
                canCustom = true;
                break;
            }
        }
        int ss = gift.getOptionses().size();
        // The first branch applies only before any radius exists and with more than three options;
        // with canCustom its -0.5 factor adds half a padding to two button widths. Later calls
        // take the second branch.
        if (radius == 0 && ss > 3) {
            radius = getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) * 2 - (int) ((canCustom ? -0.5 : 0.1) * getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding));
        } else {
            radius = getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) * 2 - (int) ((canCustom ? 0.0 : 0.1) * getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding));
        }

        Log.i("LHD", "length = " + radius + "  ss = " + ss);

        // With canCustom an empty Options stands at index 0 for the "+" slot, so options.get(i)
        // matches loop index i below.
        List<Gifts.Options> options = new ArrayList<>();
        int maxCount = 0;
        if (canCustom) {
            options.add(new Gifts.Options());
            maxCount += 1;
        } else {
            bars[0].setVisibility(GONE);
        }

        // Only options with a number above 1 get a slot; capacity is five with the custom slot and
        // four without, and the first option past capacity stops the scan with maxCount clamped.
        for (int i = 0; i < gift.getOptionses().size(); i++) {
            if (gift.getOptionses().get(i) != null && gift.getOptionses().get(i).getNum() > 1) {
                maxCount++;
                if (maxCount > (canCustom ? bars.length : bars.length - 1)) {
                    maxCount = canCustom ? bars.length : bars.length - 1;
                    break;
                } else
                    options.add(gift.getOptionses().get(i));
            }
        }

        int totalDegree = 115;

        if (canCustom) {
            totalDegree += 7;
        }

        // Any count from 1 upward overrides the base spread; only maxCount 0 keeps 115 or 122, and
        // then no bar is placed.
        if (maxCount > 3) {
            totalDegree = 122;
        } else if (maxCount == 3 || maxCount == 1) {
            totalDegree = 90;
        } else if (maxCount == 2) {
            totalDegree = 60;
        }

        Log.i("LHD", "totalDegree = " + totalDegree);

        // A single slot has no step, so half its spread becomes its angle: 90 / 2 = 45 degrees.
        int avegare;
        if (maxCount <= 1) {
            avegare = totalDegree / 2;
        } else {
            avegare = totalDegree / (maxCount - 1);
        }

        // Centres the fan near 45 degrees. Example: maxCount 4 gives spread 122, step 122 / 3 =
        // 40, startAngle -(32 / 2) = -16, so slots sit at -16, 24, 64 and 104 degrees.
        totalDegree -= 90;

        int startAngle;

        startAngle = -totalDegree / 2;

        for (int i = 0; i < maxCount; i++) {

            int j;
            // Without a custom slot, slot i maps to bars[i + 1] and bars[0] stays GONE.
            if (canCustom) {
                j = i;
            } else {
                j = i + 1;
            }

            bars[j].setVisibility(VISIBLE);
            // Starts transparent; expand sets alpha to 1 and scales the bar in.
            bars[j].setAlpha(0);
            if (i == 0 && canCustom) {
                bars[j].setText("+");
            } else {
                bars[j].setText(String.valueOf(options.get(i).getNum()));
            }
            // Both offsets are negated below, so angle 0 puts a bar straight left of the button
            // and 90 straight above.
            double angle = maxCount <= 1 ? Math.toRadians(avegare) : Math.toRadians(startAngle + i * avegare);

            double x = radius * Math.cos(angle);
            double y = radius * Math.sin(angle);

            bars[j].setTranslationX((float) -x);
            bars[j].setTranslationY((float) -y);
        }

    }

    private void sendClickedCount(View v) {
        try {
            // A tap that ClickUtil.isFastClick flags for clickTimes and 300 is ignored.
            if (!ClickUtil.isFastClick(clickTimes, 300)) {
                // A text that does not parse as an integer throws, is caught below, and nothing is
                // sent.
                String text = ((CircleProgressBar) v).getText();
                if (comboListener != null) {
                    comboListener.onSendGift(Integer.valueOf(text), false);
                } else if (activityGiftListener != null) {
                    activityGiftListener.onSendGift(Integer.valueOf(text), false);
                }
                if (init()) {
                    finishCombo(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示展开动画
     */
    private synchronized void expand(boolean block) {
        // Ignored while the show animation runs, so a double click does not restart it.
        if (showAnimator != null && showAnimator.isRunning())
            return;
        // startTimer leaves an already live timer untouched.
        startTimer();
        if (FileChecker.isNull(mainBar, bars)) return;

        if (activityGiftListener != null) {
            activityGiftListener.onComboStateChanged(true);
        }
        // Hardware layers stay on for the scale and alpha animations; resetBars turns them off.
        setHardwareLayer(true, bombNumberView, bars);
        if (bombNumberView != null) {
            bombNumberView.start();
        }
        expanded = true;

        if (block) {
            mainBar.setAlpha(1f);
        }
        showAnimator = new AnimatorSet();

        if (block) {
            // The main button spins from -180 to 0 degrees over 300 ms while scaling from 0.2 to
            // full size over 200 ms.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(mainBar, "rotation", -180, 0).setDuration(300);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainBar, "scaleX", 0.2f, 1f).setDuration(200);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainBar, "scaleY", 0.2f, 1f).setDuration(200);
            showAnimator.play(rotation).with(scaleX).with(scaleY);
        }
        // Each bar pops from 0.2 with an overshoot to 1.1 in 160 ms, staggered 40 ms apart and
        // delayed 250 ms when the main button spins; e.g. the fifth bar starts at 250 + 4 * 40 =
        // 410 ms.
        for (int i = 0, j = bars.length; i < j; i++) {
            bars[i].setAlpha(1);
            bars[i].setScaleX(0);
            bars[i].setScaleY(0);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bars[i], "scaleX", 0.2f, 1.1f, 1f).setDuration(160);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bars[i], "scaleY", 0.2f, 1.1f, 1f).setDuration(160);

            showAnimator.play(scaleX)
                    .with(scaleY).after((block ? 250 : 0) + i * 40);
        }
        showAnimator.start();
    }

    /**
     * 开启计时器
     */
    private void startTimer() {


        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // A positive remainingTime sets this run's length; otherwise comboDuration does.
            int time = remainingTime <= 0 ? comboDuration : remainingTime;
            // The period is a hundredth of the run length in whole milliseconds, so about 100
            // ticks fill the ring. Ticks come from the io scheduler and are handled on the main
            // thread; those it cannot keep up with are dropped.
            timerDisposable = Flowable.interval(time / 100, TimeUnit.MILLISECONDS, Schedulers.io())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            progress++;
                            if (comboBar != null) comboBar.setProgress(progress);
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, Publisher<? extends Long>>() {
                        @Override
                        public Publisher<? extends Long> apply(Throwable throwable) throws Exception {
                            // An error becomes one final 0 followed by completion, so the
                            // completion callback below ends the combo.
                            return Flowable.just(0L);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ends shortly after the ring reaches 100; finishCombo disposes this
                            // subscription.
                            if (progress > 105) {
                                finishCombo(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            finishCombo(true);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            finishCombo(true);
                        }
                    });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching only releases the burst counter.
        release();
        super.onDetachedFromWindow();
    }

    public void release() {
        if (bombNumberView != null) {
            bombNumberView.release();
        }
    }

    /**
     * 如果直接结束连击操作，直接用动画去执行隐藏逻辑
     */
    private void stopCombo(final boolean removed, final boolean needanimation) {
        // Disposing first stops further ticks from calling finishCombo during the hide animation.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (activityGiftListener != null) activityGiftListener.onComboStateChanged(false);
        if (bombNumberView != null) bombNumberView.release();

        // With animation, removed chooses between collapsing the whole view and clearing only the
        // ring while the gift image stays; without it the bars are reset at once.
        if (needanimation) {

            if (removed) {
                collapse(true);
            } else {
                if (comboBar != null) {
                    comboBar.setProgress(0);
                    comboBar.setVisibility(INVISIBLE);
                }
                collapse(false);
            }
        } else {
            resetBars(removed);
        }
        // Cleared without waiting for the collapse, so init() already reports the combo closed.
        expanded = false;

    }

    /**
     * 执行连击视图的收缩动画
     *
     * @param removed true:动画结束后直接取消连击的动画展示  false:动画结束后可以再执行其他动画
     */
    public synchronized void collapse(final boolean removed) {
        if (hideAnimator != null && hideAnimator.isRunning())
            return;
        if (FileChecker.isNull(mainBar, bars)) {
            setVisibility(GONE);
        }
        hideAnimator = new AnimatorSet();
        // removed also fades the main button out while growing it to 1.4 times its size.
        if (removed) {

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainBar, "scaleX", 1f, 1.4f).setDuration(300);

            ObjectAnimator scaleY
                    = ObjectAnimator.ofFloat(mainBar, "scaleY", 1f, 1.4f).setDuration(300);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(mainBar, "alpha", 0.5f, 0).setDuration(200);

            hideAnimator.play(alpha).with(scaleX).with(scaleY);

        }

        // Each bar grows to twice its size over 300 ms while fading from 0.5 to 0 in 150 ms; with
        // no after() all start together.
        for (int i = 0, j = bars.length; i < j; i++) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bars[i], "scaleX", 1f, 2f).setDuration(300);

            ObjectAnimator scaleY
                    = ObjectAnimator.ofFloat(bars[i], "scaleY", 1f, 2f).setDuration(300);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(bars[i], "alpha", 0.5f, 0).setDuration(150);

            hideAnimator.play(alpha).with(scaleX).with(scaleY);
        }
        // End and cancel both run resetBars, so the bars finish GONE either way.
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetBars(removed);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetBars(removed);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAnimator.start();
    }

    /**
     * @param removed true:收起来view  false：隐藏view
     */

    private void resetBars(boolean removed) {
        setHardwareLayer(false, bombNumberView, bars);
        if (bars != null) {
            for (CircleProgressBar progressBar : bars) {
                // All five bars are hidden; layoutBars shows the needed ones on the next opening.
                progressBar.setVisibility(GONE);
            }
        }
        // removed hides the whole view; otherwise the gift image stays for the next combo.
        if (removed) {
            setVisibility(GONE);
        }

    }

    /**
     * Applies one layer type to the burst counter and each non-null bar.
     */
    private void setHardwareLayer(boolean hardwareLayer, BombNumberView bombNumberView, CircleProgressBar[] bars) {
        int level;
        if (hardwareLayer) {
            level = LAYER_TYPE_HARDWARE;
        } else {
            level = LAYER_TYPE_NONE;
        }
        if (bombNumberView != null) {
            bombNumberView.setLayerType(level, null);
        }
        if (bars != null) {
            for (CircleProgressBar bar : bars) {
                if (bar != null) {
                    bar.setLayerType(level, null);
                }
            }
        }
    }

    public void hitBomb(int bombCount) {
        // Non-positive counts are ignored.
        if (bombNumberView != null && bombCount > 0) {
            bombNumberView.hit(bombCount);
        }
    }

    /**
     * When set, this listener receives sends and custom-count clicks in preference to
     * ActivityGiftListener.
     */
    public void setComboListener(ComboListener comboListener) {
        this.comboListener = comboListener;
    }

    public void setActivityGiftListener(ActivityGiftListener activityGiftListener) {
        this.activityGiftListener = activityGiftListener;
    }

    /**
     * count is 1 from the combo button, with isComboGift telling whether the gift has a combo
     * interval, or a bar's number with isComboGift false.
     */
    public interface ComboListener {
        void onSendGift(int count, boolean isComboGift);
        void onCustomCountClick();
    }

    public interface ActivityGiftListener extends ComboListener {
        @Override
        void onCustomCountClick();
        void onComboStateChanged(boolean isPlaying);
        boolean canStartCombo();
    }
}
