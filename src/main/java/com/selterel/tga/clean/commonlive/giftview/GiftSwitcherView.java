/*
 * Shows incoming gift messages on two stacked scrolling bars, each paired with a lucky-gift
 * animation view. onGetGiftMsg takes each gift from the event bus. enqueueGift orders it into
 * pendingGifts and merges repeated combo messages into giftsById, and showGift formats a gift and
 * places it on whichever bar can take it. A one-second ticker delivered on the main thread runs
 * updateGiftQueue, which uses the busy flags, shown-at times and combo counts to decide when each
 * bar advances, steps a combo up by one, alternates between combos or clears. All of this state
 * lives in instance fields shared by these methods, and release stops the ticker.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.utils.span.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 礼物信息View
 */

public class GiftSwitcherView extends DaggerFrameLayout {

    /**
     * Filled in by buildComponent through the view injector; init hands it back via getPresenter.
     */
    @Inject
    GiftSendPresenter giftSendPresenter;
    private GiftItem aboveGift;// 上面显示的礼物
    private GiftItem belowGift;// 下面显示的礼物
    /**
     * Holds the combo gift that a bar switched away from while alternating between two combos, so
     * the next 1.5 s check in updateGiftQueue can swap back to it; null when the bar is not
     * alternating.
     */
    private GiftItem pendingAboveGift;// 上面条与当前礼物交替显示的连送礼物
    private GiftItem pendingBelowGift;// 下面条与当前礼物交替显示的连送礼物
    @BindView(R.id.tv_gift_above)
    AutoVerticalScrollTextView sendGiftInfoAbove;
    @BindView(R.id.tv_gift_below)
    AutoVerticalScrollTextView sendGiftInfoBelow;
    /**
     * Set by updateGiftQueue to the hold time of the bar's current case (15000, 4000, 2000 or 1500
     * ms) and passed to the lucky-gift animations that showGift starts; 0 until the first such
     * case.
     */
    private long aboveDelay;// 上面幸运礼物动画的延时
    private long belowDelay;// 下面幸运礼物动画的延时
    @BindView(R.id.view_lucky_gift_above)
    LuckyGiftView luckyGiftViewAbove;
    @BindView(R.id.view_lucky_gift_below)
    LuckyGiftView luckyGiftViewBelow;


    /**
     * Queue of gifts waiting for a bar, taken from the head. Non-combo batch, sequence-6 and
     * rank-top gifts go to the head, a new combo goes before the first plain single, and plain
     * singles go to the tail; updateGiftQueue also puts displaced combo gifts back. A Vector, so
     * each single call is synchronized.
     */
    private List<GiftItem> pendingGifts = new Vector<>();
    /**
     * One merged entry per active combo id. Its combo is the highest count received, and its lucky
     * items build up across messages. The bar's own GiftItem counts up toward it, and the entry is
     * removed once that count is reached. Iteration follows first insertion, because put on an
     * existing key keeps its place.
     */
    private LinkedHashMap<Long, GiftItem> giftsById = new LinkedHashMap<>();
    /**
     * showGift only hands a bar a new gift while that bar's flag is false; updateGiftQueue clears
     * the flag once the bar's hold time has passed.
     */
    private boolean aboveBusy = false;// 上面礼物动画是否生效中
    private boolean belowBusy = false;// 下面礼物动画是否生效中
    /**
     * Time of the last showGift on each bar, in epoch milliseconds; every hold and 15 s clear
     * threshold is measured from it.
     */
    private long aboveShownAt;
    private long belowShownAt;
    /**
     * Kept so release can stop the ticker.
     */
    private Subscription tickSubscription;

    @NonNull
    @Override
    public ComponentBase createComponent(@NonNull LayoutComponent layoutComponent) {
        // Injection happens as a side effect of building the component.
        return buildComponent(layoutComponent);
    }

    @Override
    public Presenter init() {
        return getPresenter();
    }

    /**
     * The shorter constructors chain here with a null attribute set and style 0.
     */
    public GiftSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftSwitcherView(Context context) {
        this(context, null);
    }

    public GiftSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendPresenter getPresenter() {
        return giftSendPresenter;
    }

    @NonNull
    public ViewInjectorComponent buildComponent(@NonNull LayoutComponent layoutComponent) {
        // Takes the view injector from the layout component, injects this view's fields and
        // returns that same component.
        ViewInjectorComponent injectorComponent = layoutComponent.getViewInjector();
        injectorComponent.inject(this);
        return injectorComponent;
    }

    /**
     * @return 布局id
     */
    @Override
    protected int getLayout() {
        return R.layout.view_gift_switcher;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // Both bars start blank before the ticker begins.
        sendGiftInfoAbove.setText("");
        sendGiftInfoBelow.setText("");
        // 每秒更新礼物队列
        tickSubscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .onBackpressureLatest()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Throwable throwable) {
                        // Replaces an upstream error with a single 0 tick. Observable.just then
                        // completes, so after an error the queue is refreshed once more and
                        // ticking stops. onBackpressureLatest above keeps only the newest tick if
                        // the main thread falls behind.
                        return Observable.just(0L);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        // Runs on the main thread because of observeOn, which updateGiftQueue
                        // needs because it changes views.
                        updateGiftQueue();
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                    }
                });
    }

    /**
     * 收到礼物信息
     */
    @Subscribe
    public void onGetGiftMsg(GiftItem data) {
        // Drops the message when ErrorUtils.isNull reports a null among the queue, the map or the
        // gift.
        if (ErrorUtils.isNull(pendingGifts, giftsById, data)) {
            return;
        }
        enqueueGift(data);// 礼物存入待显示队列
        //若任一动画框空闲,则直接显示礼物
        if (!aboveBusy || !belowBusy) {
            // The head is taken, and it need not be the gift just queued: a batch gift pushed to
            // the head or an earlier waiting gift comes first. showGift then picks the bar, and a
            // removed gift that neither bar accepts is not shown.
            if (pendingGifts.size() > 0) {
                GiftItem currentGift = pendingGifts.remove(0);
                showGift(currentGift);
            }
        }
    }

    /**
     * 将礼物存入待显示队列
     */
    private void enqueueGift(GiftItem data) {
        // A positive combo id marks a combo message; 0 or less falls through to the plain ordering
        // at the bottom.
        if (data.getComboId() > 0) {
            if (!giftsById.containsKey(data.getComboId())) {
                if (pendingGifts.size() > 0) {
                    int len = pendingGifts.size();
                    for (int i = 0; i < len; i++) {
                        GiftItem gift = pendingGifts.get(i);
                        // A first combo message goes in front of the first plain single (sequence
                        // not 6 and number 1 or less), so it stays behind batch or sequence-6
                        // gifts but ahead of singles. Example: [batch x5, single A, single B]
                        // becomes [batch x5, combo, single A, single B].
                        if (gift.getSequence() != 6 && gift.getNumber() <= 1) {
                            pendingGifts.add(i, data);
                            break;
                        }
                    }
                    // An unchanged size means no plain single was found, so the combo goes to the
                    // tail.
                    if (pendingGifts.size() == len) {
                        pendingGifts.add(data);
                    }
                } else {
                    pendingGifts.add(data);
                }
                // The first message becomes the tracked entry; later messages with this id take
                // the merge branch below.
                giftsById.put(data.getComboId(), data);
            } else {

                try {
                    // Later messages are merged into a copy, and that copy, not the incoming
                    // object, becomes the new tracked entry.
                    GiftItem gift = data.copy();
                    GiftItem preGift = giftsById.get(gift.getComboId());
                    // 连送任务，统计
                    if (gift.getLuckyItems() != null && gift.getLuckyItems().size() == 0) {
                        // An empty list gets one blank LuckyItem so this message still takes a
                        // slot in the merged list, which showGift indexes by combo - 1.
                        gift.getLuckyItems().add(new LuckyItem());
                        LogUtil.info("lucky gift ---(add empty) : " + gift.getLuckyItems().size());
                    }
                    // Earlier items are prepended, keeping the list in arrival order: with 2
                    // stored items and 1 new item, the new one ends up at index 2.
                    gift.getLuckyItems().addAll(0, preGift.getLuckyItems());
                    // The tracked count never goes down when messages arrive out of order: stored
                    // 7 and new 5 keeps 7.
                    gift.setCombo(preGift.getCombo() > gift.getCombo() ? preGift.getCombo() : gift.getCombo());
                    LogUtil.info("lucky gift ---(add) : " + gift.getLuckyItems().size());
                    giftsById.put(gift.getComboId(), gift);
                    // When the incoming object itself is queued, it is swapped for the merged copy
                    // at the tail. The copy's count restarts from the busy upper bar's gift, else
                    // the busy lower bar's gift, else 1.
                    if (pendingGifts.contains(data)) {
                        if (aboveBusy && aboveGift != null) {
                            gift.setCombo(aboveGift.getCombo());
                        } else if (belowBusy && belowGift != null) {
                            gift.setCombo(belowGift.getCombo());
                        } else {
                            gift.setCombo(1);
                        }
                        pendingGifts.remove(data);
                        LogUtil.info("lucky gift ---(add temp) : " + gift.getLuckyItems().size());
                        pendingGifts.add(gift);
                    }
                } catch (CloneNotSupportedException e) {
                    // If copying fails, the message is only logged and the tracked entry stays as
                    // it was.
                    e.printStackTrace();
                }
            }
        } else {
            // Non-combo gifts: plain singles wait at the tail, while batch (number above 1),
            // sequence-6 and rank-top gifts jump to the head, so two such gifts queued in a row
            // end up newest first.
            if (data.getNumber() <= 1 && data.getSequence() != 6 && !"session_rank_top".equals(data.getGiftName())) {
                pendingGifts.add(data);
            } else {
                pendingGifts.add(0, data);
            }
        }
    }


    /**
     * 显示礼物信息
     */
    private void showGift(GiftItem currentGift) {
        // Returns without touching either bar when ErrorUtils.isNull reports a null view, gift,
        // user name or gift name; the caller has already removed the gift from the queue.
        if (ErrorUtils.isNull(sendGiftInfoAbove, sendGiftInfoBelow, currentGift)) {
            return;
        }
        if (ErrorUtils.isNull(currentGift.getUsername(), currentGift.getGiftName())) {
            return;
        }

        // 拼装礼物内容

        try {
            // The text is built first and the bar is picked afterwards. The upper bar is used if
            // it is free and the lower bar is not showing the same non-zero combo id; otherwise
            // the lower bar, on the mirror condition. A gift that fits neither bar is not
            // displayed.
            SpannableStringBuilder giftInfo;
            // Guard purchases take priority over every other layout: type 2 is gold, and any other
            // positive type is silver.
            if (currentGift.getBuyGuardType() > 0) {
                String text = null;
                int color;
                // The day count is shown in whole months by integer division, e.g. 95 days gives 3
                // and 29 days gives 0.
                if (currentGift.getBuyGuardType() == 2) {
                    text = String.format(getResources().getString(R.string.become_gold_guard),
                            currentGift.getBuyGuardOriginalDays() / 30);
                    color = getResources().getColor(R.color.color_gold_guard);
                } else {
                    text = String.format(getResources().getString(R.string.become_silver_guard),
                            currentGift.getBuyGuardOriginalDays() / 30);
                    color = getResources().getColor(R.color.color_silver_guard);
                }
                giftInfo = NumberConverter.buildSpannable(new Integer[]{0, 1},
                        new int[]{getResources().getColor(R.color.black), color},
                        new CharSequence[]{NumberConverter.truncate(currentGift.getUsername(), 6), text});
            } else if ("session_rank_top".equals(currentGift.getGiftName())) {
                // Rank-top entries use the white palette and the become_guard and rank_top
                // strings, with no gift count.
                giftInfo = NumberConverter.buildSpannable(new Integer[]{0, 1, 2},
                        new int[]{getResources().getColor(R.color.white),
                                getResources().getColor(R.color.white_0_7),
                                getResources().getColor(R.color.white)},
                        new CharSequence[]{NumberConverter.truncate(currentGift.getUsername(), 6),
                                getResources().getString(R.string.become_guard),
                                getResources().getString(R.string.rank_top)});
            } else if (currentGift.hasCombo) {
                // The suffix is the running combo count followed by two spaces when it is
                // positive, otherwise the per-send number: combo 3 gives x3 plus two spaces, and
                // combo 0 with number 10 gives x10. This layout also puts the per-send number in
                // brackets after the gift name.
                String number = "";
                if (currentGift.combo > 0) {
                    number = currentGift.combo + "  ";
                } else {
                    number = currentGift.getNumber() + "";
                }
                // With a target user, the line shows the user_send_gift text and the target's name
                // instead of the sender's name.
                if (!TextUtils.isEmpty(currentGift.getTargetUsername())) {
                    giftInfo = NumberConverter.buildSpannable(
                            new Integer[]{0, 2},
                            new int[]{getResources().getColor(R.color.white_0_5),
                                    getResources().getColor(R.color.gold)},
                            new CharSequence[]{getResources().getString(R.string.user_send_gift),
                                    NumberConverter.truncate(currentGift.getTargetUsername(), 6) + " ",
                                    currentGift.getGiftName() + "(" + currentGift.getNumber() + ")" + " x" + number});
                } else {
                    giftInfo = NumberConverter.buildSpannable(
                            new Integer[]{1, 2},
                            new int[]{getResources().getColor(R.color.white_0_5),
                                    getResources().getColor(R.color.gold)},
                            new CharSequence[]{NumberConverter.truncate(currentGift.getUsername(), 6),
                                    getResources().getString(R.string.send_gift),
                                    currentGift.getGiftName() + "(" + currentGift.getNumber() + ")" + " x" + number});
                }
            } else {
                // Same as the hasCombo layout, but without the bracketed per-send number.
                String number;
                if (currentGift.getCombo() > 0) {
                    number = currentGift.getCombo() + "  ";
                } else {
                    number = currentGift.getNumber() + "";
                }
                if (!TextUtils.isEmpty(currentGift.getTargetUsername())) {
                    giftInfo = NumberConverter.buildSpannable(
                            new Integer[]{0, 2},
                            new int[]{getResources().getColor(R.color.white_0_5),
                                    getResources().getColor(R.color.gold)},
                            new CharSequence[]{getResources().getString(R.string.user_send_gift),
                                    NumberConverter.truncate(currentGift.getTargetUsername(), 6) + " ",
                                    currentGift.getGiftName() + " x" + number});
                } else {
                    giftInfo = NumberConverter.buildSpannable(
                            new Integer[]{1, 2},
                            new int[]{getResources().getColor(R.color.white_0_5),
                                    getResources().getColor(R.color.gold)},
                            new CharSequence[]{NumberConverter.truncate(currentGift.getUsername(), 6),
                                    getResources().getString(R.string.send_gift),
                                    currentGift.getGiftName() + " x" + number});

                }
            }

            // 上面的动画条当前是否正在滚动动画
            if (!aboveBusy && (belowGift == null || belowGift.getComboId() != currentGift.getComboId() || currentGift.getComboId() == 0)) {
                // 礼物连送
                // 播放连送动画
                if (currentGift.getCombo() > 1 && aboveGift != null && currentGift.getComboId() == aboveGift.getComboId() && currentGift.getComboId() != 0) {
                    // The same combo id is already on this bar with a count above 1: the visible
                    // line is rewritten in place, with no scroll, and only the lucky item for this
                    // step is animated.
                    sendGiftInfoAbove.setCurrentText(giftInfo);
                    sendGiftInfoAbove.getCurrentView().setBackgroundResource(R.drawable.bg_chat_blue01);
                    aboveBusy = true;
                    // 播放luckyGift
                    for (Long key : giftsById.keySet()) {
                        LogUtil.info("lucky gift (above) ---- map key : " + key + " , is equal : " + (key == currentGift.getComboId()));
                    }
                    // The tracked entry's lucky list holds one item per received message, so step
                    // n reads index n - 1. For example, combo 3 reads index 2, and only when the
                    // list has at least 3 items.
                    if (giftsById.containsKey(currentGift.getComboId())) {
                        GiftItem giftItem = giftsById.get(currentGift.getComboId());
                        if (giftItem != null && giftItem.getLuckyItems() != null && giftItem.getLuckyItems().size() > (currentGift.getCombo() - 1)) {
                            List<LuckyItem> luckyItems = giftItem.getLuckyItems();
                            LogUtil.info("lucky gift ---(above show) : " + luckyItems.size() + " , current index : " + (currentGift.getCombo() - 1));
                            LuckyItem luckyItem = luckyItems.get(currentGift.getCombo() - 1);

                            if (luckyItem != null && (luckyItem.getTimes() != 0 && luckyItem.getCount() != 0)) {// 排除次数或数量为0的情况
                                luckyGiftViewAbove.startSingleAnimation(aboveDelay, luckyItem);
                            }
                        }
                    }
                } else {
                    // 礼物插入/礼物滚动切换
                    showGiftIcon(sendGiftInfoAbove, currentGift, giftInfo);
                    ((TextView) sendGiftInfoAbove.getNextView()).setText(giftInfo);
                    // Background by kind, checked in this order: guard type 1, guard type 2, rank
                    // top, batch (number above 1), sequence 6, then plain.
                    if (currentGift.getBuyGuardType() == 1) {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.bg_chat_silvery01);
                    } else if (currentGift.getBuyGuardType() == 2) {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.bg_chat_golden01);
                    } else if ("session_rank_top".equals(currentGift.getGiftName())) {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.img_ranking_pay01);
                    } else if (currentGift.getNumber() > 1) {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.bg_chat_blue02);
                    } else if (currentGift.getSequence() == 6) {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.bg_chat_blue03);
                    } else {
                        sendGiftInfoAbove.getNextView().setBackgroundResource(R.drawable.bg_chat_blue01);
                    }
                    // Scrolls the prepared next view, with its text, drawable and background, into
                    // place.
                    sendGiftInfoAbove.showNext();

                    // 播放batchGift
                    List<LuckyItem> list = currentGift.getLuckyItems();
                    // Plays the whole lucky list carried by this gift; for a merged copy, that is
                    // every item received so far.
                    luckyGiftViewAbove.startBatchAnimation(aboveDelay, list);
                }
                // Recorded after either path, so updateGiftQueue times the hold from this show.
                aboveGift = currentGift;
                aboveShownAt = System.currentTimeMillis();
                aboveBusy = true;
                // 播放下面条
            } else if (!belowBusy && (aboveGift == null || aboveGift.getComboId() != currentGift.getComboId() || currentGift.getComboId() == 0)) {
                // 礼物连送
                if (currentGift.getCombo() > 0 && belowGift != null && belowGift.getComboId() == currentGift.getComboId()) {
                    // Unlike the upper bar, an in-place update here needs only a positive count,
                    // so combo 1 on the same id already updates in place.
                    sendGiftInfoBelow.setCurrentText(giftInfo);
                    sendGiftInfoBelow.getCurrentView().setBackgroundResource(R.drawable.bg_chat_blue02);
                    belowBusy = true;

                    // play luckyGift
                    for (Long key : giftsById.keySet()) {
                        LogUtil.info("lucky gift (below)---- map key : " + key + " , is equal : " + (key == currentGift.getComboId()));
                    }
                    if (giftsById.containsKey(currentGift.getComboId())) {
                        GiftItem giftItem = giftsById.get(currentGift.getComboId());
                        if (giftItem != null && giftItem.getLuckyItems() != null && giftItem.getLuckyItems().size() > (currentGift.getCombo() - 1)) {
                            List<LuckyItem> luckyItems = giftItem.getLuckyItems();
                            LogUtil.info("lucky gift ---(below show) : " + luckyItems.size() + " , current index : " + (currentGift.getCombo() - 1));
                            LuckyItem luckyItem = luckyItems.get(currentGift.getCombo() - 1);

                            // After this step's item is played, the tracked entry's whole lucky
                            // list is emptied. Until enqueueGift merges in new items, the size
                            // check above then fails on later steps.
                            if (luckyItem != null && (luckyItem.getTimes() != 0 && luckyItem.getCount() != 0)) {
                                luckyGiftViewBelow.startSingleAnimation(belowDelay, luckyItem);
                            }
                            // 清空已展示的幸运礼物项
                            giftsById.get(currentGift.getComboId()).getLuckyItems().clear();
                        }
                    }
                } else {
                    // 礼物插入/礼物滚动切换
                    showGiftIcon(sendGiftInfoBelow, currentGift, giftInfo);
                    ((TextView) sendGiftInfoBelow.getNextView()).setText(giftInfo);
                    // Same order as the upper bar, but batch gifts get blue01 and plain gifts
                    // blue02, the reverse of the upper bar.
                    if (currentGift.getBuyGuardType() == 1) {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.bg_chat_silvery01);
                    } else if (currentGift.getBuyGuardType() == 2) {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.bg_chat_golden01);
                    } else if ("session_rank_top".equals(currentGift.getGiftName())) {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.img_ranking_pay01);
                    } else if (currentGift.getNumber() > 1) {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.bg_chat_blue01);
                    } else if (currentGift.getSequence() == 6) {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.bg_chat_blue03);
                    } else {
                        sendGiftInfoBelow.getNextView().setBackgroundResource(R.drawable.bg_chat_blue02);
                    }
                    sendGiftInfoBelow.showNext();

                    // 播放batchGift
                    List<LuckyItem> list = currentGift.getLuckyItems();
                    luckyGiftViewBelow.startBatchAnimation(belowDelay, list);
                }
                // Recorded after either path, as for the upper bar.
                belowGift = currentGift;
                belowShownAt = System.currentTimeMillis();
                belowBusy = true;
            }
        } catch (Exception e) {
            // Any failure while formatting or showing, such as an unparsable sale value in
            // showGiftIcon, is only printed; the flags keep whatever was set before it.
            e.printStackTrace();
        }
    }

    /**
     * 显示礼物图标
     */
    private void showGiftIcon(AutoVerticalScrollTextView textView, GiftItem currentGift, SpannableStringBuilder giftInfo) {
        // Sets the drawable on the bar's next view only, so it appears with the next scroll. An
        // item type wins over a sale value.
        if (!TextUtils.isEmpty(currentGift.getItemType())) {
            int resId;
            // Types other than goldbox and silverbox fall back to the copper icon.
            if ("goldbox".equals(currentGift.getItemType())) {
                resId = R.drawable.icon_box_gold;
            } else if ("silverbox".equals(currentGift.getItemType())) {
                resId = R.drawable.icon_box_silvery;
            } else {
                resId = R.drawable.icon_box_copper;
            }
            textView.setNextDrawables(null, getResources().getDrawable(resId));
        } else if (!TextUtils.isEmpty(currentGift.getSale())) {

            // Float.valueOf throws on non-numeric text, and the exception reaches showGift's
            // catch.
            float discount = Float.valueOf(currentGift.getSale());
            // The value is clamped to 0..10, and values inside that range are cut, not rounded, to
            // one decimal: 8.57 gives (int) 85.7 = 85, then 8.5.
            if (discount > 10) {
                discount = 10f;
            } else if (discount < 0) {
                discount = 0f;
            } else {
                int dis = (int) (discount * 10);
                discount = dis / 10f;
            }
            // The label is the float's string form plus 折, so 8.5 reads 8.5折 and a clamped 10
            // reads 10.0折.
            textView.setNextDrawables(null, AutoVerticalScrollTextView.createTextBitmapDrawable(getContext(), discount + "折", R.drawable.icon_discount));
        } else {
            // With no icon, the text gets five trailing spaces; these reach the bar only because
            // showGift sets the text after calling this method.
            giftInfo.append("     ");
            textView.setNextDrawables(null, null);
        }
    }


    /**
     * 更新礼物信息队列
     */
    private void updateGiftQueue() {
        // Called once per tick and handles each bar in turn with the same rules. A showGift made
        // while handling one bar may land on the other bar, since showGift picks the bar itself.
        if (pendingGifts == null
                || giftsById == null) {
            return;
        }
        // Cases for a busy upper bar, checked in order: a non-combo gift idle for 15 s, a batch or
        // sequence-6 hold of 4 s, combo stepping every 1.5 s, and queue-driven rotation for
        // everything else.
        if (aboveBusy && aboveGift != null) {// 如果aboveGift动画正在运行，则做判断
            if (pendingGifts.size() == 0
                    && System.currentTimeMillis() - aboveShownAt > 15000
                    && aboveGift.getCombo() == 0) {

                aboveDelay = 15000;
                aboveBusy = false;
                clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
            } else if (aboveGift.getCombo() == 0 && (aboveGift.getNumber() > 1 || aboveGift.getSequence() == 6)) {
                // 非连送礼物排队显示
                aboveDelay = 4000;
                // Batch and sequence-6 gifts hold the bar for 4 s. Freeing the bar with an empty
                // queue does not blank it, because clearAboveIfExpired clears only once 15 s have
                // passed since the show.
                if (System.currentTimeMillis() - aboveShownAt > 4000) {
                    aboveBusy = false;
                    if (pendingGifts.size() == 0) {
                        clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
                    } else {
                        showGift(pendingGifts.remove(0));
                    }
                }
            } else if (aboveGift.getCombo() > 0) {  // 处理连送逻辑
                // The shown count steps up to the tracked count one at a time. Ticks come 1 s
                // apart and each show resets the time, so each step takes one or two ticks; e.g.
                // tracked 5 and shown 2 needs three more steps.
                if (System.currentTimeMillis() - aboveShownAt > 1500 && giftsById.containsKey(aboveGift.getComboId())) {
                    // 连送1.5s检查切换
                    aboveDelay = 1500;
                    GiftItem mGift = giftsById.get(aboveGift.getComboId());
                    // Alternation is used only when another combo is tracked besides the one shown
                    // here. With exactly two entries, A here and B on the lower bar, this bar
                    // keeps stepping A instead.
                    if (giftsById.size() >= 2 && (giftsById.size() != 2 || belowGift == null || !giftsById.containsKey(belowGift.getComboId()))) {
                        // 存在其他连送礼物，交替显示
                        if (pendingAboveGift == null) {
                            // Starts alternating with the first tracked combo, in map order, that
                            // is still queued. That gift is taken out of the queue and shown, and
                            // the displaced gift is saved in pendingAboveGift so the next check
                            // can swap back.
                            for (Map.Entry<Long, GiftItem> entry : giftsById.entrySet()) {
                                if (!pendingGifts.contains(entry.getValue())) continue;
                                pendingAboveGift = entry.getValue();
                                pendingGifts.remove(pendingAboveGift);
                                aboveBusy = false;
                                GiftItem preAbove = aboveGift;
                                showGift(pendingAboveGift);
                                pendingAboveGift = preAbove;
                                break;
                            }
                            // No queued combo to alternate with: this combo steps up, or, once the
                            // shown count reaches the tracked count, its entry is dropped and the
                            // bar moves on to the queue.
                            if (pendingAboveGift == null && giftsById.containsKey(aboveGift.getComboId())) { // 如果不存在于待显示队列，则显示连击
                                // 显示 mGift count
                                if (aboveGift.getCombo() < giftsById.get(aboveGift.getComboId()).getCombo()) {
                                    aboveBusy = false;
                                    aboveGift.setCombo(aboveGift.getCombo() + 1);
                                    showGift(aboveGift);
                                } else {
                                    aboveBusy = false;
                                    giftsById.remove(aboveGift.getComboId());
                                    if (pendingGifts.size() == 0) {
                                        clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
                                    } else {
                                        showGift(pendingGifts.remove(0));
                                    }
                                }
                            }
                        } else {
                            // Already alternating: the saved gift is stepped and swapped back in,
                            // and the current gift is saved in its place, so the two combos take
                            // turns, one step each. When the saved combo is done, its entry is
                            // dropped and this bar's own combo carries on alone.
                            if (giftsById.containsKey(pendingAboveGift.getComboId())) {
                                GiftItem pendingMGift = giftsById.get(pendingAboveGift.getComboId());
                                if (pendingAboveGift.getCombo() < pendingMGift.getCombo()) {
                                    pendingAboveGift.setCombo(pendingAboveGift.getCombo() + 1);
                                    aboveBusy = false;
                                    GiftItem preAbove = aboveGift;
                                    showGift(pendingAboveGift);
                                    pendingAboveGift = preAbove;
                                } else {
                                    giftsById.remove(pendingAboveGift.getComboId());
                                    pendingAboveGift = null;
                                    if (giftsById.containsKey(aboveGift.getComboId()) && aboveGift.getCombo() < giftsById.get(aboveGift.getComboId()).getCombo()) {   // 如果连送并无结束
                                        aboveGift.setCombo(aboveGift.getCombo() + 1);
                                        aboveBusy = false;
                                        showGift(aboveGift);
                                    } else {
                                        if (giftsById.containsKey(aboveGift.getComboId())) {
                                            giftsById.remove(aboveGift.getComboId());
                                        }
                                        if (pendingGifts.size() > 0) {
                                            aboveBusy = false;
                                            showGift(pendingGifts.remove(0));
                                        } else {
                                            aboveBusy = false;
                                            clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Only this combo is in play: it steps up, unless a batch or sequence-6
                        // gift waits at the head.
                        if (aboveGift.getCombo() < mGift.getCombo()) {
                            aboveGift.setCombo(aboveGift.getCombo() + 1);
                            if (pendingGifts.size() > 0) {
                                GiftItem peekGift = pendingGifts.get(0);
                                // A waiting batch or sequence-6 gift takes the bar first. The
                                // combo gift, already stepped, is put back before the first plain
                                // single and tracked again if its entry was dropped; with no plain
                                // single in the queue, it is not put back.
                                if (peekGift.getNumber() > 1 || peekGift.getSequence() == 6) {
                                    aboveBusy = false;
                                    GiftItem togglePre = aboveGift;
                                    GiftItem nextShowedGift = pendingGifts.remove(0);


                                    showGift(nextShowedGift);
                                    for (int ii = 0; ii < pendingGifts.size(); ii++) {
                                        GiftItem gift = pendingGifts.get(ii);
                                        if (gift.getSequence() != 6 && gift.getNumber() <= 1) {
                                            pendingGifts.add(ii, togglePre);
                                            if (!giftsById.containsKey(togglePre.getComboId())) {
                                                giftsById.put(togglePre.getComboId(), togglePre);
                                            }
                                            break;
                                        }

                                    }
                                } else {
                                    aboveBusy = false;
                                    showGift(aboveGift);
                                }

                            } else {
                                aboveBusy = false;
                                showGift(aboveGift);
                            }
                        } else {
                            // The shown count has caught up, so the combo ends and its entry is
                            // removed.
                            giftsById.remove(aboveGift.getComboId());
                            if (pendingGifts.size() > 0) {
                                aboveBusy = false;
                                showGift(pendingGifts.remove(0));
                            } else {
                                aboveBusy = false;
                                clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
                            }
                        }
                    }
                }
            } else {
                // 当aboveGift正在播放动画时，需要检查是否还有礼物待展示
                if (pendingGifts.size() > 0 && pendingGifts.size() <= 2 && System.currentTimeMillis() - aboveShownAt > 4000) {
                    // 兜底：大于4s取出下一个展示
                    aboveBusy = false;
                    // With three or more gifts waiting, the hold drops from 4 s to 2 s, so five
                    // waiting gifts each take a bar for about 2 s. With none waiting, a single
                    // stays until the 15 s case.
                    aboveDelay = 4000;
                    showGift(pendingGifts.remove(0));
                } else if (pendingGifts.size() >= 3 && System.currentTimeMillis() - aboveShownAt > 2000) {
                    // 快速更新
                    aboveBusy = false;
                    aboveDelay = 2000;
                    showGift(pendingGifts.remove(0));
                }
            }
        } else {
            // An idle bar is checked again each tick and blanked once 15 s have passed since its
            // last show.
            aboveBusy = false;
            clearAboveIfExpired(sendGiftInfoAbove, aboveShownAt);
        }

        // 下面 条 的动画效果显示判断
        if (belowBusy && belowGift != null) {
            // The lower bar follows the same cases as the upper bar, using its own flag, time,
            // delay and pending gift.
            if (pendingGifts.size() == 0
                    && System.currentTimeMillis() - belowShownAt > 15000
                    && belowGift.getCombo() == 0) {

                belowBusy = false;
                belowDelay = 15000;
                clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
            } else if (belowGift.getCombo() == 0 && (belowGift.getNumber() > 1 || belowGift.getSequence() == 6)) {
                // 排队显示
                belowDelay = 4000;
                if (System.currentTimeMillis() - belowShownAt > 4000) {
                    belowBusy = false;
                    if (pendingGifts.size() == 0) {
                        clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
                    } else {
                        showGift(pendingGifts.remove(0));
                    }
                }
            } else if (belowGift.getCombo() > 0) {
                if (System.currentTimeMillis() - belowShownAt > 1500 && giftsById.containsKey(belowGift.getComboId())) {
                    // 连送1.5s检查切换
                    belowDelay = 1500;
                    GiftItem mGift = giftsById.get(belowGift.getComboId());
                    // Same alternation test, with the upper bar's combo as the one excluded.
                    if (giftsById.size() >= 2 && (giftsById.size() != 2 || aboveGift == null || !giftsById.containsKey(aboveGift.getComboId()))) {
                        // 存在其他连送礼物，交替显示
                        if (pendingBelowGift == null) {
                            for (Map.Entry<Long, GiftItem> entry : giftsById.entrySet()) {
                                if (!pendingGifts.contains(entry.getValue())) continue;
                                pendingBelowGift = entry.getValue();
                                pendingGifts.remove(pendingBelowGift);
                                belowBusy = false;
                                GiftItem preBelow = belowGift;
                                showGift(pendingBelowGift);
                                pendingBelowGift = preBelow;
                                break;
                            }
                            if (pendingBelowGift == null && giftsById.containsKey(belowGift.getComboId())) { // 如果不存在于待显示队列，则显示连击
                                // 显示 mGift count+1
                                if (belowGift.getCombo() < giftsById.get(belowGift.getComboId()).getCombo()) {
                                    belowBusy = false;
                                    belowGift.setCombo(belowGift.getCombo() + 1);
                                    showGift(belowGift);
                                } else {
                                    belowBusy = false;
                                    giftsById.remove(belowGift.getComboId());
                                    if (pendingGifts.size() == 0) {
                                        clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
                                    } else {
                                        showGift(pendingGifts.remove(0));
                                    }
                                }
                            }
                        } else {
                            if (giftsById.containsKey(pendingBelowGift.getComboId())) {
                                GiftItem pendingMGift = giftsById.get(pendingBelowGift.getComboId());
                                if (pendingBelowGift.getCombo() < pendingMGift.getCombo()) {
                                    pendingBelowGift.setCombo(pendingBelowGift.getCombo() + 1);
                                    belowBusy = false;
                                    GiftItem preBelow = belowGift;
                                    showGift(pendingBelowGift);
                                    pendingBelowGift = preBelow;
                                } else {
                                    giftsById.remove(pendingBelowGift.getComboId());
                                    pendingBelowGift = null;
                                    if (giftsById.containsKey(belowGift.getComboId()) && belowGift.getCombo() < giftsById.get(belowGift.getComboId()).getCombo()) {    // 如果连送并无结束
                                        belowGift.setCombo(belowGift.getCombo() + 1);
                                        belowBusy = false;
                                        showGift(belowGift);
                                    } else {
                                        if (giftsById.containsKey(belowGift.getComboId())) {
                                            giftsById.remove(belowGift.getComboId());
                                        }
                                        if (pendingGifts.size() > 0) {
                                            belowBusy = false;
                                            showGift(pendingGifts.remove(0));
                                        } else {
                                            belowBusy = false;
                                            clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (belowGift.getCombo() < mGift.getCombo()) {
                            belowGift.setCombo(belowGift.getCombo() + 1);
                            if (pendingGifts.size() > 0) {
                                GiftItem peekGift = pendingGifts.get(0);
                                if (peekGift.getNumber() > 1 || peekGift.getSequence() == 6) {
                                    belowBusy = false;
                                    GiftItem togglePre = belowGift;
                                    GiftItem nextShowedGift = pendingGifts.remove(0);

                                    showGift(nextShowedGift);
                                    for (int ii = 0; ii < pendingGifts.size(); ii++) {
                                        GiftItem gift = pendingGifts.get(ii);
                                        if (gift.getSequence() != 6 && gift.getNumber() <= 1) {
                                            pendingGifts.add(ii, togglePre);
                                            if (!giftsById.containsKey(togglePre.getComboId())) {
                                                giftsById.put(togglePre.getComboId(), togglePre);
                                            }
                                            // Leaves the method after putting the lower bar's gift
                                            // back; nothing follows the loop, so the effect
                                            // matches a break.
                                            return;
                                        }

                                    }
                                } else {
                                    belowBusy = false;
                                    showGift(belowGift);
                                }

                            } else {
                                belowBusy = false;
                                showGift(belowGift);
                            }
                        } else {
                            giftsById.remove(belowGift.getComboId());
                            if (pendingGifts.size() > 0) {
                                belowBusy = false;
                                showGift(pendingGifts.remove(0));
                            } else {
                                belowBusy = false;
                                clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
                            }
                        }
                    }
                }
            } else {
                if (pendingGifts.size() > 0 && pendingGifts.size() <= 2 && System.currentTimeMillis() - belowShownAt > 4000) {
                    // 大于4s取出下一个展示
                    belowBusy = false;
                    belowDelay = 4000;
                    showGift(pendingGifts.remove(0));
                } else if (pendingGifts.size() >= 3 && System.currentTimeMillis() - belowShownAt > 2000) {
                    // 快速更新
                    belowBusy = false;
                    belowDelay = 2000;
                    showGift(pendingGifts.remove(0));
                }
            }
        } else {
            belowBusy = false;
            clearBelowIfExpired(sendGiftInfoBelow, belowShownAt);
        }
    }

    /**
     * 上面条显示超过15秒时清空
     */
    private void clearAboveIfExpired(AutoVerticalScrollTextView textView, long aboveShownAt) {
        // The parameter shadows the field of the same name, and callers pass that field. Before 15
        // s nothing happens. After that, both views of the switcher lose their text, background
        // and drawables, so the next scroll shows nothing stale.
        if (System.currentTimeMillis() - aboveShownAt >= 15000) {
            TextView nextView = (TextView) textView.getNextView();
            nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nextView.setBackgroundResource(0);
            nextView.setText("");
            TextView currentView = (TextView) textView.getCurrentView();
            currentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            currentView.setBackgroundResource(0);
            currentView.setText("");
            // Forgetting the gift lets showGift put any combo on the other bar again, and makes
            // updateGiftQueue skip this bar's busy branch. The busy flag is left to the caller.
            aboveGift = null;
        }
    }

    /**
     * Lower-bar counterpart of clearAboveIfExpired, with the same 15 s rule.
     */
    private void clearBelowIfExpired(AutoVerticalScrollTextView textView, long belowShownAt) {
        if (System.currentTimeMillis() - belowShownAt >= 15000) {
            TextView nextView = (TextView) textView.getNextView();
            nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nextView.setBackgroundResource(0);
            nextView.setText("");
            TextView currentView = (TextView) textView.getCurrentView();
            currentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            currentView.setBackgroundResource(0);
            currentView.setText("");
            belowGift = null;
        }
    }

    @Override
    public void release() {
        // Stops the ticker so updateGiftQueue no longer runs against a released view.
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }
        super.release();
    }
}
