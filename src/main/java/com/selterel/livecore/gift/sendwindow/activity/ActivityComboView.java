/*
 * Shows a time-limited activity gift above the gift panel: its title, its price with a currency
 * icon, and an embedded ComboView that sends it. setPreActData stores the data, cancels any
 * running timers and compares the current time with the activity's start and end. It then binds
 * the gift and arms RxJava timers whose callbacks run on the main thread: one shows the gift at
 * the start, and one hides it at the end and re-runs setPreActData. Whether the view shows depends
 * on both that time window and the host's last request to applyVisibility(..., true). Timers are
 * disposed on detach and rebuilt on reattach, and setThemeDispatcher must run before init, which
 * calls switchWindow on the dispatcher.
 */
package com.selterel.livecore.gift.sendwindow.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.coreviews.DensityUtil;
import com.selterel.livearch.layout.frame.BaseFrameLayout;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.ActivityGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.giftlist.GiftGridAdapter;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.livecore.gift.window.GiftWindowController;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.date.DateUtil;

import io.reactivex.b.g;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ActivityComboView extends BaseFrameLayout implements GiftWindowController.WindowListener {
    private LinearLayout backgroundLayout;
    private TextView nameText;
    private TextView priceText;
    private ComboView comboView;
    /**
     * Defaults to light; init refreshes it, and onHide reads it to choose the bottom margin and
     * the colours.
     */
    private boolean isLightTheme = true;
    private GiftWindowController themeDispatcher;

    /**
     * Host callback; bindViews forwards the inner ComboView's events to it.
     */
    private ComboView.ActivityGiftListener activityGiftListener;

    /**
     * 保存传过来的数据，因为会执行定时器，启动定时器会根据时间决定展示何时的数据
     */
    private ActivityGifts preActData;//预先设置的数据
    /**
     * Set when the end timer fires and cleared when the start timer fires; while it is true, init
     * does nothing.
     */
    private boolean isPaused = false;//区分是否中间有一段时间是空状态
    private Disposable startDisposable;
    private Disposable endDisposable;
    /**
     * Set on detach so that onAttachedToWindow knows the timers were dropped and must be rebuilt.
     */
    private boolean timersReleased = false;

    /**
     * Host's last request from applyVisibility(..., true); a time-driven show is allowed only
     * while this is true.
     */
    private boolean isVisibleByActivity=true;
    private boolean refreshLightTheme() {
        com.selterel.utils.span.DensityUtil.getInstance();
        isLightTheme = com.selterel.utils.span.DensityUtil.isLightTheme(getContext());
        return isLightTheme;
    }

    public ActivityComboView(Context context) {
        this(context, null);
    }

    public ActivityComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_gift_view;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        nameText = findViewById(R.id.tv_charge_gift_name);
        priceText = findViewById(R.id.tv_charge_gift_price);
        backgroundLayout = findViewById(R.id.rl_charge_gift_bg);
        comboView = findViewById(R.id.combo_view);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        if (comboView != null) {
            comboView.setActivityGiftListener(new ComboView.ActivityGiftListener() {
                @Override
                public void onSendGift(int count, boolean sendImmediately) {
                    // A send is dropped when there is no host listener or no current gift.
                    if (activityGiftListener != null && getCurrentGift() != null) {
                        activityGiftListener.onSendGift(count, sendImmediately);
                    }
                }

                @Override
                public boolean checkCanSend() {
                    // With no host listener, sending is refused.
                    return activityGiftListener != null ? activityGiftListener.checkCanSend() : false;
                }

                @Override
                public void onVisibilityChanged(boolean visibility) {
                    if (activityGiftListener != null) {
                        activityGiftListener.onVisibilityChanged(visibility);
                    }
                }

                @Override
                public void onCustomCount() {
                    // A custom count is only logged and is not forwarded to the host.
                    Log.i("LHD", "ActivityComboView  ==  自定义数量");
                }
            });
        }
    }

    /***
     * 状态分为
     * 1.刚过活动开始，需要显示，这个时候需要启动结束的定时器
     * 2.活动已经开始，并且未达到结束时间，需要显示，这个时候需要启动结束的定时器
     * 3.活动还没开始，不需要显示，这个时候需要启动开始和结束的定时器
     */
    public void setPreActData(ActivityGifts d) {
        this.preActData = d;
        // Cancel first so repeated calls (from the end timer or on reattach) never leave two
        // timers armed.
        disposeTimers();

         if(getCurrentGift() !=null){//有效倒计时
             Gifts mActivityGift=null;
             Long curTime = DateUtil.currentTimeMillis();//毫秒级
             //核实是都处于开始时间还是结束时间之间
             long startTime =Long.parseLong(DateUtil.toTimestamp(preActData.getStartTime()));
             // Long.parseLong throws NumberFormatException if the converted timestamp text is not
             // numeric.
             long endTime= Long.parseLong(DateUtil.toTimestamp(preActData.getEndTime()));
             // The window is half-open. With start=1000 and end=5000, now=3000 binds the gift and
             // arms the end timer. now=500 arms both timers and hides the view. now=5000 arms no
             // timer and hides the view.
             if(startTime<=curTime && curTime<endTime) {
                 LogUtil.debug(">>>>需要结束时间");
                 if(preActData.getActivityGifts()!=null){
                     mActivityGift=preActData.getActivityGifts();
                 }
                 scheduleEnd(endTime);//添加结束定时器
             }else if (startTime > curTime ) { //添加开始定时器
                 LogUtil.debug(">>>>需要开始和结束时间");
                 if(preActData.getActivityGifts()!=null){
                     scheduleStart(startTime, preActData.getActivityGifts());
                 }
                 scheduleEnd(endTime);//添加结束定时器

             }

             //mActivityGift 不为空，comboview初始化
             bindGift(mActivityGift);
             LogUtil.info(">>>>setPreActData---11111");
             if(mActivityGift !=null) {
                 init();
                 // Time says show, but the host's flag still decides.
                 applyVisibility(isVisibleByActivity?View.VISIBLE:View.GONE,false);
             }else {
                 applyVisibility(View.GONE,false);
             }

         }else {
             //mActivityGift 为空，comboview隐藏
             LogUtil.info(">>>>setPreActData---222222");
             applyVisibility(View.GONE,false);
         }

    }

    /**
     * Null when there is no data or the data has no gift; nearly every path here uses this as its
     * gate.
     */
    public Gifts getCurrentGift() {
        return preActData ==null ? null : preActData.getActivityGifts() ;
    }

    /**
     * The fields are nulled, so a second call does nothing.
     */
    private void disposeTimers() {
        if (startDisposable != null) {
            startDisposable.dispose();
            startDisposable = null;
        }
        if (endDisposable != null) {
            endDisposable.dispose();
            endDisposable = null;
        }
    }

    /**
     * Uses the same half-open [start, end) test as setPreActData. It reads preActData without a
     * null check, so callers check getCurrentGift first.
     */
    private boolean isInActiveWindow() {
        long now = DateUtil.currentTimeMillis();
        long startTime = Long.parseLong(DateUtil.toTimestamp(preActData.getStartTime()));
        long endTime = Long.parseLong(DateUtil.toTimestamp(preActData.getEndTime()));
        return startTime <= now && now < endTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach does not replay; only an attach that follows a detach does.
        if (timersReleased) {
            timersReleased = false;
            if (preActData != null) {
                // Replaying from the current time also covers an activity that started or ended
                // while the view was detached.
                setPreActData(preActData);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dispose before detaching, so no timer callback reaches a detached view.
        disposeTimers();
        timersReleased = true;
        super.onDetachedFromWindow();
    }


    /**
     * With fromActivity the host's request is stored and applied directly, but it is forced to
     * GONE when there is no gift, or for VISIBLE when the current time is outside the activity
     * window. Otherwise a time-driven VISIBLE needs both a gift and the host's
     * consent.
     */
    public void applyVisibility(int visibility, boolean fromActivity) {
        if(fromActivity){
            // The request is stored even when it is overridden below, so a later timer-driven show
            // still respects it.
            isVisibleByActivity = (visibility== View.VISIBLE);

            if(getCurrentGift()== null){
                setVisibility(View.GONE);
            }else if (visibility == View.VISIBLE && !isInActiveWindow()) {
                setVisibility(View.GONE);
            }else {
                setVisibility(visibility);
            }

        }else {//根据时间轴
            // Time-driven path: if the start timer fires while the host flag is false, the view
            // stays GONE.
            if (visibility == View.VISIBLE && getCurrentGift() != null && isVisibleByActivity ) {
                setVisibility(View.VISIBLE);
            }else {
                setVisibility(View.GONE);
            }
        }

    }

    /**
     * @param l
     * @param d 设置定时器，当倒计时结束，则视图需要更新
     */
    private void scheduleStart(long l, final Gifts d) {
        // The delay is in whole seconds from integer division. A start 2500 ms away gives a 2 s
        // timer, which fires about 500 ms early. The result is observed on the main thread because
        // the callback touches views.
        startDisposable = io.reactivex.Observable.timer((l - DateUtil.currentTimeMillis()) / 1000, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted value is unused.
                        onStartTimer((Long) o);
                    }

                    public void onStartTimer(Long aLong) throws Exception {
                        // Binds the gift captured when the timer was armed and clears isPaused, so
                        // the init that follows is not skipped.
                        bindGift(d);
                        isPaused = false;
                        init();
                        applyVisibility(VISIBLE, false);
                    }

                });
    }

    /**
     * @param l 设置定时器，视图需要更新，结束activity视图的界面，并重新进入设置，看需不需要开启开始的定时器
     */
    private void scheduleEnd(long l) {
        long timeInterval = l - DateUtil.currentTimeMillis();
        // Only ends within 36 hours (129,600,000 ms) get a timer. A later end gets none, so the
        // view hides only when setPreActData runs again.
        if (timeInterval <= 1000 * 60 * 60 * 36) {
            // An end 2500 ms away fires after 2 s while still in the window. setPreActData then
            // re-binds the gift and arms a 0 s timer for the rest.
            endDisposable = io.reactivex.Observable.timer(timeInterval / 1000, TimeUnit.SECONDS,
                    io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new g() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onEndTimer((Long) o);
                        }

                        public void onEndTimer(Long aLong) throws Exception {
                            // isPaused stays true across the re-evaluation below, so its init call
                            // does not refresh the theme again.
                            isPaused = true;
                            setVisibility(GONE);//倒计时结束不显示活动视图
                            setPreActData(preActData);//倒计时结束，需要重新判断是处于结束时间段还是还处于开始时间段？
                        }
                    }
            );

        }
    }

    /**
     * Re-reads the theme and asks the dispatcher to switch windows. It is skipped when there is no
     * gift or the end timer has paused it.
     */
    public void init() {
        if (getCurrentGift() == null) {
            return;
        }
        if (isPaused) {
            return;
        }

        refreshLightTheme();
        themeDispatcher.switchWindow();
    }

    private void bindGift(Gifts gift) {
        if (FileChecker.hasNull(gift, comboView, nameText, priceText)) {
            return;
        }
        comboView.setData(gift);
        nameText.setText(gift.getTitle());

        Drawable cost = null;
        int costType = gift.getCostType();
        int margin = com.selterel.utils.span.DensityUtil.dp2px(getContext(), 6);
        // Cost types 3 and 4, or a zero cost, show the free label with no icon. Type 1 uses the
        // adapter's formatting and type 2 an integer cast, each with its own icon. Any other type
        // keeps the old text but still clears the icon.
        if (costType == 3 || costType == 4 || gift.getCostValue() == 0) {
            priceText.setText("免费");
        } else if (costType == 1) {
            priceText.setText(GiftGridAdapter.formatCost(gift.getCostValue()));
            cost = getResources().getDrawable(R.drawable.ic_user_longbi_small);
        } else if (costType == 2) {
            priceText.setText(String.valueOf((int) gift.getCostValue()));
            cost = getResources().getDrawable(R.drawable.ic_user_longdou);
        }

        if (cost != null) {
            // setCompoundDrawables draws using the drawable's bounds, so these must be set. Each
            // dimension is shrunk by 6 dp from the minimum size.
            cost.setBounds(0, 0, cost.getMinimumWidth() - margin, cost.getMinimumHeight() - margin);
        }
        // A null drawable removes any icon left from an earlier gift.
        priceText.setCompoundDrawables(null, null, cost, null);
    }

    @Override
    public void onShow() {
        // The dark style is always used while the window is shown.
        applyDarkStyle();
    }

    @Override
    public void onHide() {
        if (isLightTheme) {// 白色皮肤

            if (backgroundLayout != null) {//离礼物弹窗上面16dp
                // The cast requires backgroundLayout's parent to be a LinearLayout; otherwise it
                // throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
                params.bottomMargin = com.selterel.coreviews.DensityUtil.dp2px(getContext(), 16);
                backgroundLayout.requestLayout();
            }
            applyLightStyle();
        } else {
            if (backgroundLayout != null) {//离礼物弹窗上面56dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
                params.bottomMargin = com.selterel.coreviews.DensityUtil.dp2px(getContext(), 56);
                backgroundLayout.requestLayout();
            }
            // Dark theme: the margin is 56 dp instead of 16 dp, and the background is the shaped
            // drawable.
            applyDarkStyle();
        }
    }

    private void applyLightStyle() {
        if (FileChecker.hasNull(backgroundLayout, nameText)) {
            return;
        }
        backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        nameText.setTextColor(Color.BLACK);
    }

    /**
     * View.setBackground needs API 16, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyDarkStyle() {
        if (FileChecker.hasNull(backgroundLayout, nameText)) {
            return;
        }
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable
                .shap_charge_gift_view_bg);
        if (backgroundDrawable != null) {
            backgroundLayout.setBackground(backgroundDrawable);
        }

        nameText.setTextColor(Color.WHITE);
    }

    /**
     * 设置GiftWindowController ，dispatcher是状态更新器
     *
     * @param dispatcher
     */
    public void setThemeDispatcher(GiftWindowController dispatcher) {
        this.themeDispatcher = dispatcher;
        // The listener is registered before switchWindow, so any callback that call produces can
        // reach this view.
        this.themeDispatcher.setWindowListener(this);
        this.themeDispatcher.switchWindow();
    }


    public void setOnActivityGiftListener(ComboView.ActivityGiftListener l) {
        this.activityGiftListener = l;
    }

}
