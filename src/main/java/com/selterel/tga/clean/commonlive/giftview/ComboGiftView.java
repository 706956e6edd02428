/*
 * Queues incoming gift events and plays them on two stacked BigGiftView slots, filling the above
 * slot first and then the below slot. addGift, an event-bus subscriber, files each gift under a
 * uid+itemName key in comboMap, which holds the newest combo per sender and gift, and adds it to
 * the pendingGifts queue when it needs its own showing. When a slot is idle, a queued gift is
 * loaded through showGift, and the loader callback hands it to showNextCombo, which picks the free
 * slot and sets that slot's counters. From then on each slot's listener steps the displayed combo
 * up through matchesCombo and pulls the next queued gift in onComboDismissed. The enabled and
 * paused flags halt every stage, and the four combo counters are static, so all instances share
 * them.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.GiftFrameAnim;
import com.selterel.livecore.animload.loader.GiftFrameAnimLoader;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.livecore.animload.source.SingleGiftSource;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.utils.span.ContextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * 连击礼物展示view
 */

public class ComboGiftView extends DaggerFrameLayout {

    /**
     * Filled by the view injector in buildComponent and handed back from init as this layout's
     * presenter.
     */
    @Inject
    GiftSendPresenter comboPresenter;

    /**
     * Key is uid concatenated with itemName. The value is the newest GiftItem for that pair, which
     * the slot listeners read to learn whether more combo counts arrived after a slot started.
     */
    private HashMap<String, GiftItem> comboMap = new HashMap<>();

    /**
     * FIFO of gifts waiting for a free slot, always taken from index 0 by addGift and by both
     * onComboDismissed handlers.
     */
    private ArrayList<GiftItem> pendingGifts = new ArrayList<>();

    /**
     * Set in showNextCombo to the gift's combo, or to 1 when that combo is 1 or less, and then
     * raised one step per matchesCombo call.
     */
    private static int belowUpdateCombo = 1; //below view 连击刷新到的位置记录
    private static int aboveUpdateCombo = 1; //above view 连击刷新到的位置记录

    /**
     * A non-zero value is a target the slot counts up to before it consults comboMap. It comes
     * from the gift's frame in showNextCombo, or from the older item's combo when addGift sees a
     * restarted streak.
     */
    private static int belowMaxCombo = 0; // below view总共的连击数
    private static int aboveMaxCombo = 0; // above view总共的连击数

    @BindView(R.id.bigGiftBelow)
    BigGiftView belowView;

    @BindView(R.id.bigGiftAbove)
    BigGiftView aboveView;

    /**
     * Created on the first showGift call and reused afterwards. Each showGift call replaces its
     * single callback before loading.
     */
    private GiftFrameAnimLoader animLoader; //礼物动画的加载对象

    /**
     * 是否允许显示连击动画
     */
    private boolean enabled = true;
    /**
     * 是否处于暂停状态
     */
    private boolean paused = false;

    @NonNull
    @Override
    public ComponentBase createComponent(@NonNull LayoutComponent layoutComponent) {
        return buildComponent(layoutComponent);
    }

    @Override
    public Presenter init() {
        return getComboPresenter();
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftSendPresenter getComboPresenter() {
        return comboPresenter;
    }

    @NonNull
    public ViewInjectorComponent buildComponent(@NonNull LayoutComponent layoutComponent) {
        // inject fills the @Inject fields of this view, comboPresenter among them.
        ViewInjectorComponent viewInjectorComponent = layoutComponent.getViewInjector();
        viewInjectorComponent.inject(this);
        return viewInjectorComponent;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_combo_gift_view;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // Listeners are attached right after inflation, once the bound slot views exist.
        bindListeners();
    }

    /**
     * Drives the below slot. When its combo ends, the next queued gift goes to whichever slot is
     * free.
     */
    BigGiftView.OnBigGiftAnimationListener belowListener = new BigGiftView.OnBigGiftAnimationListener() {
        @Override
        public void onComboDismissed() {
            Logger2.error("add combo ---- dismiss in : (below)onAnimationFinished");
            // While disabled or paused, waiting gifts stay queued and are not shown.
            if (!enabled || paused) {
                return;
            }
            if (pendingGifts != null && pendingGifts.size() != 0) { // pendingGifts 剩余的 要执行动画的消息队列
                GiftItem nextItem = pendingGifts.remove(0); // 取出消息列里面的一条
                if (nextItem != null) {
                    showNextCombo(nextItem);
                }
            }
        }

        // 判断连击是否结束
        @Override
        public boolean matchesCombo(String uid, String itemName) {
            // Returning true here ends the running combo at once instead of stepping it.
            if (!enabled || paused) {
                return true;
            }
            // Without both key parts no map entry can match, so the combo ends.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(itemName)) {

                return true;
            }
            if (belowView != null) {
                if (belowMaxCombo != 0) { // 连击总数量 != 0 说明下方还一直占用，并且还没结束
                    if (belowUpdateCombo < belowMaxCombo) { // 下方的连击刷新到的位置 小于下方总共的连击数量
                        belowView.setCombo((++belowUpdateCombo)); // 下方的连击刷新到的位置 的值 递增
                        return false; // 返回false，表示不用结束动画，继续刷新数量就行
                    } else {
                        belowMaxCombo = 0; // 下方的总连击数量重置，表示下方连击结束
                    }
                } else { // 在below结束时根据map中较新的combo重新判断
                    GiftItem mapItem = comboMap.get(uid + itemName); // 根据uid+type去map【较新】集合中取值
                    if (mapItem == null) {
                        return true; // 如果集合中没有，则表示已经展示完了 可以结束below动画
                    }
                    Logger2.error("add combo ------ below combe end , map combo : " + mapItem.getCombo() + " ,update combo : " + belowUpdateCombo + " , max combo : " + mapItem.getFrame());
                    if (belowUpdateCombo < mapItem.getCombo()) { // 刷新到的位置 小于 礼物combo值，说明还有combo在 需要刷新处理
                        belowView.setCombo((++belowUpdateCombo));
                        return false; // 执行动画，直接返回false
                    } else { // 刷新位置大于combo 说明 要展示的combo全部完毕
                        belowUpdateCombo = 1;
                        Logger2.error("add combo --------below (remove) ");
                        comboMap.remove(uid + itemName); // 移除map中的该条记录
                    }
                }
            }
            return true; // 没有待刷新的combo，可以结束动画
        }
    };
    /**
     * Same stepping rules as belowListener, applied to the above slot and its own counters.
     */
    BigGiftView.OnBigGiftAnimationListener aboveListener = new BigGiftView.OnBigGiftAnimationListener() {
        @Override
        public void onComboDismissed() {
            Logger2.error("add combo ---- dismiss in : (above)onAnimationFinished");
            if (!enabled || paused) {
                return;
            }
            if (pendingGifts != null && pendingGifts.size() != 0) {
                GiftItem nextItem = pendingGifts.remove(0);
                if (nextItem != null) {
                    showNextCombo(nextItem);
                }
            }
        }

        @Override
        public boolean matchesCombo(String uid, String itemName) {
            if (!enabled || paused) {
                return true;
            }
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(itemName)) {
                return true;
            }
            if (aboveView != null) {
                if (aboveMaxCombo != 0) {
                    if (aboveUpdateCombo < aboveMaxCombo) {
                        aboveView.setCombo((++aboveUpdateCombo));
                        return false;
                    } else {
                        aboveMaxCombo = 0;
                    }
                } else {
                    GiftItem mapItem = comboMap.get(uid + itemName);
                    if (mapItem == null) {
                        return true;
                    }
                    Logger2.error("add combo ------ above combe end , map combo : " + mapItem.getCombo() + " ,update combo : " + aboveUpdateCombo + " , max combo : " + mapItem.getFrame());
                    if (aboveUpdateCombo < mapItem.getCombo()) {
                        aboveView.setCombo((++aboveUpdateCombo));
                        return false;
                    } else {
                        Logger2.error("add combo --------above (remove) ");
                        comboMap.remove(uid + itemName);
                    }
                }
                // Reached on every path in this branch that ends the above combo, so the next gift
                // shown above starts counting from 1.
                aboveUpdateCombo = 1;
            }
            return true;
        }
    };

    /**
     * Does nothing unless both slots are bound and showing is enabled. Otherwise it clears paused
     * and re-attaches both slot listeners.
     */
    public void bindListeners() {
        if (ErrorUtils.hasNull(belowView, aboveView)) {
            return;
        }
        if (!enabled) {
            return;
        }
        paused = false;
        belowView.setOnBigGiftAnimationListener(belowListener);
        aboveView.setOnBigGiftAnimationListener(aboveListener);
    }


    /**
     * Empties both queues, zeroes belowMaxCombo, sets aboveUpdateCombo back to 1, and cancels,
     * resets and hides both slots.
     */
    public void resetState() {
        if (ErrorUtils.hasNull(belowView, aboveView)) {
            return;
        }
        pendingGifts.clear();
        comboMap.clear();

        belowMaxCombo = 0;
        belowMaxCombo = 0;
        aboveUpdateCombo = 1;
        aboveUpdateCombo = 1;

        hideViews(belowView, aboveView);
    }

    /**
     * Each view is cancelled, reset and made INVISIBLE in order. A null entry ends the loop.
     */
    private void hideViews(BigGiftView... views) {
        for (BigGiftView view : views) {
            if (view == null) {
                break;
            }
            view.cancelAnimations();
            view.reset();
            view.setVisibility(INVISIBLE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // release runs before the superclass detach and resetState after it, so queued gifts and
        // map entries do not carry over to a later attach.
        release();
        super.onDetachedFromWindow();

        resetState();
    }

    /**
     * Sorts one incoming gift, then starts it right away if a slot is idle. Combo gifts are keyed
     * by uid+itemName, and gifts with combo 0 or less are always queued as single shows.
     */
    @Subscribe
    public void addGift(GiftItem giftItem) {
        if (ErrorUtils.hasNull(belowView, aboveView)) {
            return;
        }
        // Restores both slot listeners if either slot has lost its listener.
        if (ErrorUtils.hasNull(belowView.getAnimationListener(), aboveView.getAnimationListener())) {
            belowView.setOnBigGiftAnimationListener(belowListener);
            aboveView.setOnBigGiftAnimationListener(aboveListener);
        }
        if (!enabled || paused) {
            return;
        }
        // Gifts with this name are dropped without any animation.
        if ("session_rank_top".equals(giftItem.getGiftName())) {
            return; // 不显示礼物动画
        }
        // 连击礼物
        if (giftItem.getCombo() > 0) {
            // New sender/gift pair starting at 1: it becomes the map's newest entry and is queued
            // for its own showing.
            if (!comboMap.containsKey(giftItem.getUid() + giftItem.getItemName()) && giftItem.getCombo() == 1) { // 如果map里面没有，并且数量为1则放到map 和 队列
                comboMap.put(giftItem.getUid() + giftItem.getItemName(), giftItem);
                Logger2.error("add combo (store) ------ put list  uid : " + giftItem.getUid() + " , type : " + giftItem.getItemName() + " , combo : " + giftItem.getCombo());
                pendingGifts.add(giftItem);
            } else if (comboMap.containsKey(giftItem.getUid() + giftItem.getItemName()) && giftItem.getCombo() == 1) { //如果包含key重复且重置为1
                Logger2.error("add combo (store) ------ same combo : " + giftItem.getUid() + " , type : " + giftItem.getItemName() + " , combo : " + giftItem.getCombo());
                GiftItem mapItem = comboMap.get(giftItem.getUid() + giftItem.getItemName());
                comboMap.put(giftItem.getUid() + giftItem.getItemName(), mapItem); //之前的放入map
                // If a slot is currently showing the old streak, that slot's max counter takes the
                // old combo so it keeps counting to it. The old item is reset to 1 and requeued,
                // and the map switches to the new item.
                if (aboveView.isAnimating() && aboveView.getGiftType().equals(mapItem.getItemName()) && aboveView.getSendUid().equals(mapItem.getUid())) {
                    aboveMaxCombo = mapItem.getCombo();
                    mapItem.setCombo(1);
                    pendingGifts.add(mapItem); //当前较老的放入等待队列
                    comboMap.put(giftItem.getUid() + giftItem.getItemName(), giftItem);
                } else if (belowView.isAnimating() && belowView.getGiftType().equals(mapItem.getItemName()) && belowView.getSendUid().equals(mapItem.getUid())) {
                    belowMaxCombo = mapItem.getCombo();
                    mapItem.setCombo(1);
                    pendingGifts.add(mapItem); //当前较老的放入等待队列
                    comboMap.put(giftItem.getUid() + giftItem.getItemName(), giftItem);
                } else {
                    // With neither slot on this streak, the old item gets combo 1 and frame 1 and
                    // is queued again, and the map keeps it.
                    mapItem.setCombo(1);
                    mapItem.setFrame(mapItem.getCombo());
                    pendingGifts.add(mapItem); //都不是以上情况，之前的直接放入等待队列
                }
            } else if (!comboMap.containsKey(giftItem.getUid() + giftItem.getItemName()) && giftItem.getCombo() > 1) { // 连击但是map中不存在，放入队列和map
                Logger2.error("add combo (store) ------ put map  uid(不从1连击) : " + giftItem.getUid() + " , type : " + giftItem.getItemName() + " , combo : " + giftItem.getCombo());
                pendingGifts.add(giftItem);
                comboMap.put(giftItem.getUid() + giftItem.getItemName(), giftItem);
            } else { // 如果map中有且combo更大，覆盖map中的值
                Logger2.error("add combo (store) ------ put map  uid(正常连击) : " + giftItem.getUid() + " , type : " + giftItem.getItemName() + " , combo : " + giftItem.getCombo());
                if (giftItem.getCombo() > comboMap.get(giftItem.getUid() + giftItem.getItemName()).getCombo()) {
                    comboMap.put(giftItem.getUid() + giftItem.getItemName(), giftItem);
                }
            }
        } else {
            pendingGifts.add(giftItem);
        }

        // A load starts only when at least one slot is idle. Otherwise the gift waits for a slot's
        // onComboDismissed.
        if (pendingGifts.size() > 0 && (!aboveView.isAnimating() || !belowView.isAnimating())) {
            GiftItem nextItem = pendingGifts.remove(0);
            if (nextItem != null) {
                showGift(nextItem);
            }
        }
    }

    /**
     * Loads the frame animation named by the gift's itemName from the app's file directory, using
     * the same type code 2 that created the loader. Success and failure both end in showNextCombo,
     * so a gift is shown even without its animation.
     */
    public void showGift(GiftItem item) {
        if (item == null) {
            return;
        }
        final String giftType = item.getItemName();
        if (animLoader == null) {
            animLoader = (GiftFrameAnimLoader) AnimLoaderFactory.create(2);
        }
        AnimRequest parsedRequest = new AnimRequest();
        parsedRequest.data = giftType;
        parsedRequest.type = 2;
        parsedRequest.rootPath = ContextUtils.getFilePath(getContext(), "");

        final SingleGiftSource loadingRequest = new SingleGiftSource(parsedRequest);

        final GiftItem finalItem = item;
        animLoader.setCallback(new AnimCallback<GiftFrameAnim>() {
            @Override
            public void onResult(AnimResult<GiftFrameAnim> result) {
                Logger2.error("LoadCallback---res: " + result);

                if (result != null) {
                    GiftFrameAnim resultAnim = result.getResult();
                    // The loaded drawable is attached only when its icon equals the gift's
                    // background icon. On any mismatch or null result the gift is shown without
                    // it.
                    if (resultAnim != null && resultAnim.getGiftIcon() != null && resultAnim.getGiftIcon().equals(finalItem.getBackgroundIcon())) {
                        finalItem.setAnimation(resultAnim.getAnimDrawable());
                        showNextCombo(finalItem);
                        return;
                    }
                }
                showNextCombo(finalItem);
            }

            @Override
            public void onError(int type, Throwable error) {
                showNextCombo(finalItem);
            }
        });
        animLoader.load(loadingRequest);
    }

    /**
     * 去刷新礼物信息，如果below和above都在显示，则不处理
     */
    private void showNextCombo(GiftItem nextItem) {
        if (ErrorUtils.hasNull(belowView, aboveView)) {
            return;
        }
        if (!aboveView.isAnimating()) { // above没有在显示动画
            aboveMaxCombo = nextItem.getFrame();
            Logger2.error("add combo --------above : " + nextItem.getItemName() + " , combo : " + nextItem.getCombo());
            if (nextItem.getCombo() > 1) {
                aboveUpdateCombo = nextItem.getCombo();
            } else {
                aboveUpdateCombo = 1;
            }
            showGiftOnView(aboveView, nextItem);
        } else if (!belowView.isAnimating()) { //below没有在显示动画
            Logger2.error("add combo --------below : " + nextItem.getItemName() + " , combo : " + nextItem.getCombo());

            belowMaxCombo = nextItem.getFrame();
            if (nextItem.getCombo() > 1) {
                belowUpdateCombo = nextItem.getCombo();
            } else {
                belowUpdateCombo = 1;
            }
            showGiftOnView(belowView, nextItem);
        }
    }

    private void bindGiftToView(BigGiftView view, GiftItem item) {
        if (ErrorUtils.hasNull(view, item)) {
            return;
        }
        view.setGiftInfo(item);
    }

    /**
     * Binds sender and gift data first, then starts the slot with the gift's number.
     */
    private void showGiftOnView(BigGiftView view, GiftItem item) {
        bindGiftToView(view, item);
        view.showGift(item.getNumber());
    }
}
