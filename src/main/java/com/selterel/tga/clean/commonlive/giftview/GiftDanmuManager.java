/*
 * Queues and shows two kinds of banners next to the gift animation views. Special messages go
 * through addDanmu and share one lazily created PayBandgeView; they wait in pendingQueue while the
 * current GiftSuper animates or that view plays, and its end callback shows the next one. Paid
 * messages go through addPayDanmu, which starts them one at a time under danmuBusy, queues the
 * rest in payDanmuQueue, and recycles finished views through idleBandges. switchGift must run
 * first, because both entry points drop messages while currentSuper is null. Global paid banners
 * on screen are kept in activeBandges so the touch listener can route taps to them.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selterel.basedomain.entity.BaseMessage;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.rx.RxTransformer;
import com.selterel.tga.view.NoScrollHorizontalScrollView;
import com.selterel.tga.view.PayBandgeView;
import com.selterel.tga.view.TouchListener;
import com.selterel.tga.view.emoji.EmojiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class GiftDanmuManager {

    /**
     * Special messages held while the special banner or the current animation is busy; drained
     * from the front, one per onDanmuEnd of specialListener.
     */
    private ArrayList<SuperGiftMessage> pendingQueue = new ArrayList<>();
    private ArrayList<SuperGiftMessage> waitingList = new ArrayList<>();
    /**
     * The single view reused for every special message; createBandge builds it on first use and
     * adds it to the parent of whichever GiftSuper is current at that moment.
     */
    private PayBandgeView payBandge;
    /**
     * True from the moment a paid message starts until payDanmuListener.onDanmuTimeout; volatile
     * so that write, made outside the class lock, is seen by addPayDanmu.
     */
    private volatile boolean danmuBusy;
    /**
     * Paid messages waiting for danmuBusy to clear; self-sent ones go in at index 0 and others are
     * appended, and a message leaves the list only when fillAndSendPayDanmu shows it.
     */
    private ArrayList<SuperGiftMessage> payDanmuQueue = new ArrayList<>();
    /**
     * Pool of paid-banner views handed back by onDanmuEnd, used before any new view is created.
     */
    private ArrayList<PayBandgeView> idleBandges = new ArrayList<>();
    /**
     * Global paid banners currently showing, in the order their onDanmuStart fired; the touch
     * listener checks them in this order.
     */
    private List<PayBandgeView> activeBandges = new ArrayList<>();

    private GiftSuper firstSuper;
    private GiftSuper secondSuper;
    private GiftSuper currentSuper;
    private boolean firstSlot;

    private NoScrollHorizontalScrollView danmuContainer;
    private LinearLayout payDanmuContainer;

    public GiftDanmuManager(GiftSuper superFirst, GiftSuper superSec, NoScrollHorizontalScrollView danmuContainer, LinearLayout payDanmuContainer) {
        this.firstSuper = superFirst;
        this.secondSuper = superSec;
        this.danmuContainer = danmuContainer;
        this.payDanmuContainer = payDanmuContainer;
        // Registering in the constructor means touches are routed from the moment the manager
        // exists, even before switchGift is called.
        registerTouchListener();
    }

    /**
     * Forwards a touch on the scroll container to global paid banners, walking activeBandges in
     * order. A touch left of a banner's midpoint ends the walk, as does one right of the only
     * banner's edge, or one in the gap between a banner's right edge and the next banner's
     * midpoint; otherwise the event goes to that banner and the walk goes on. Example with banners
     * at x=0 and x=120, both 100 wide: a tap at 60 reaches the first, then stops at the second's
     * midpoint 170; a tap at 110 lands in the 100 to 170 gap and reaches none.
     */
    TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            Logger2.debug("PayBandgeView:dispatchTouchEvent");
            if (activeBandges == null || activeBandges.size() == 0) {
                return;
            }
            int size = activeBandges.size();
            for (int i = 0; i < size; i++) {
                PayBandgeView payBandgeView = activeBandges.get(i);
                // A null entry ends the walk, so later banners get nothing either.
                if (payBandgeView == null) {
                    return;
                }
                float evX = motionEvent.getX();
                float x = payBandgeView.getX();
                int width = payBandgeView.getWidth();
                // width / 2 is integer division, so a 101-pixel banner has its midpoint 50 pixels
                // in.
                float clickWidth = (float) (x + (width / 2));
                Logger2.info("PayBandgeView:evX :" + evX + "|evX:" + x + "|width=" + width);
                if (evX < clickWidth) {
                    Logger2.info("PayBandgeView:点击前半区域无效");
                    return;
                }
                int maxSize = activeBandges.size();
                if (maxSize <= 1) {
                    float fullWidth = (float) (x + width);
                    if (evX > fullWidth) {
                        Logger2.info("PayBandgeView:点击区域右边无效" + fullWidth);
                        return;
                    }
                } else if (i + 1 < maxSize) {
                    PayBandgeView nextBandge = activeBandges.get(i + 1);
                    if (nextBandge == null) {
                        return;
                    }
                    int nextWidth = nextBandge.getWidth();
                    float nextClickWidth = (float) (nextBandge.getX() + (nextWidth / 2));
                    float fullWidth = (float) (x + width);
                    if (evX > fullWidth && evX < nextClickWidth) {
                        float fullWidth2 = (float) (nextBandge.getX() + nextWidth);
                        Logger2.info("PayBandgeView:点击区域右边及下一个的左边无效" + fullWidth);
                        return;
                    }
                }
                payBandgeView.dispatchTouchEvent(motionEvent);
            }
        }
    };

    public void registerTouchListener() {
        if (danmuContainer != null) {
            danmuContainer.addTouchListener(touchListener);
        }
    }

    /**
     * 切换节点，显示全局或者房间礼物消息
     */
    public void switchGift(boolean b) {
        // firstSlot keeps the choice for later showWithAnimation calls; the view that was current
        // before keeps whatever listener it was given.
        firstSlot = b;
        if (firstSlot) {
            currentSuper = firstSuper;
        } else {
            currentSuper = secondSuper;
        }
        currentSuper.setOnGiftSuperAnimListener(animListener);
    }

    /**
     * 特殊弹幕，礼物动画或特殊弹幕播放中时排队等待
     */
    public void addDanmu(final SuperGiftMessage liveChatMessage) {
        // Until switchGift has picked a current view the message is dropped, neither shown nor
        // queued.
        if (currentSuper == null) {
            return;
        }
        // payBandge is null before the first special message, so only the animation state can hold
        // back that first one.
        if (currentSuper.isAnimating() || (payBandge != null && payBandge.isPlaying())) {
            //加入等待
            pendingQueue.add(liveChatMessage);
            return;
        }

        createBandge(liveChatMessage);

        // Positioned after the content is filled and before the animation starts, so each show
        // uses the current view's latest Y.
        adjustPosition();
        payBandge.showWithAnimation(firstSlot, liveChatMessage);
    }

    /**
     * 付费弹幕
     * 如果忙，则放入等待队列，本人发送的排在队首
     */
    public void addPayDanmu(final SuperGiftMessage liveChatMessage) {
        // Locks on the class object, so all manager instances share this one lock.
        synchronized (GiftDanmuManager.class) {
            if (currentSuper == null) {
                return;
            }

            Logger2.info("---addOnePayDanmu" + danmuBusy);

            if (danmuBusy) {

                Logger2.debug("----addOnePayDanmu mDanmuBusy true");
                // Self-sent messages jump the queue; two self-sent messages in a row end up newest
                // first.
                if (liveChatMessage.isSendSelf()) {
                    Logger2.info("---addOnePayDanmu---isSendSelf");

                    payDanmuQueue.add(0, liveChatMessage);
                } else {
                    Logger2.info("------addOnePayDanmu---not sendSelf");

                    payDanmuQueue.add(liveChatMessage);
                }
            } else {
                Logger2.debug("-------addOnePayDanmu mDanmuBusy false");
                // Nothing is queued on this path, so the queue removal in fillAndSendPayDanmu
                // finds nothing to remove.
                doWhenDamuFree(liveChatMessage);
            }
        }
    }

    private void createBandge(SuperGiftMessage liveChatMessage) {
        Logger2.info("---to createNew DAnmu liveChatMessage is " + liveChatMessage);
        // Only the first call creates the view and attaches specialListener; later calls reuse it,
        // even after switchGift has changed currentSuper, and only refill its content.
        if (payBandge == null) {
            payBandge = new PayBandgeView(currentSuper.getContext());

            payBandge.setOnPayDanmuListener(specialListener);

            ((ViewGroup) currentSuper.getParent()).addView(payBandge);
        }
        fillSpecialContent(liveChatMessage, payBandge);
    }

    private void fillSpecialContent(SuperGiftMessage liveChatMessage,
                                    PayBandgeView payBandge) {
        // Every special type gets the yellow background and the avatar; for a type other than the
        // four handled below nothing else changes, so the view keeps its previous text.
        payBandge.setBackgroud(R.drawable.bg_special_msg_yellow);


        String msgType = liveChatMessage.getType();
        String roomName = liveChatMessage.getRoomName();
        String username = liveChatMessage.getUsername();


        String action;
        roomName = TextUtils.isEmpty(roomName) ? "" : roomName;
        // The username length, or 0 when the name is empty, is passed to truncateQuoted together
        // with the room-name limit: 9 for join and sub, 6 for gifts.
        int roomNameStartIndex = !TextUtils.isEmpty(username) ? username.length() : 0;
        if ("special_join".equals(msgType)) {
            action = " 进入";
            roomName = payBandge.truncateQuoted(roomName, 9, roomNameStartIndex);

            // Colors pair with text segments by index: the username takes the first color and the
            // action text the second.
            payBandge.setColoredText(
                    new Integer[]{0,
                            1},
                    new int[]{R.color.color_663300,
                            R.color.color_996600}, 0,
                    payBandge.truncate(username),
                    action + roomName + "直播间");
        } else if ("special_sub".equals(msgType)) {
            action = " 关注";
            roomName = payBandge.truncateQuoted(roomName, 9, roomNameStartIndex);

            payBandge.setColoredText(
                    new Integer[]{0,
                            1},
                    new int[]{R.color.color_663300,
                            R.color.color_996600}, 0,
                    payBandge.truncate(username),
                    action + roomName + "直播间");
        } else if ("special_gift".equals(msgType)) {
            action = " 送 ";
            // With a room name, the text names the room only if truncateQuoted leaves something,
            // else the plain action set above stays; with no room name the third wording is used.
            // The username is cut by ellipsize with limit 6, and the line ends with the gift name,
            // an 'x' and the count, for example 'x10' for number 10.
            if (!TextUtils.isEmpty(roomName)) {
                roomName = payBandge.truncateQuoted(roomName, 6, roomNameStartIndex);
                if (roomName.length() > 0) {
                    action = NumberConverter.concat(" 在", roomName, " 房间送 ");
                }

            } else {
                action = " 送出 ";
            }
            payBandge.setColoredText(
                    new Integer[]{0,
                            1},
                    new int[]{R.color.color_663300,
                            R.color.color_996600}, 0,
                    NumberConverter.ellipsize(username, 6),
                    action + liveChatMessage.getGiftName() + "x"
                            + liveChatMessage.getNumber());
        } else if ("special_chat".equals(msgType)) {
            Logger2.error(">>>MSG_TYPE_CHAT---liveChatMessage" +
                    ".getUsername():" + liveChatMessage.getUsername());
            action = " ";
            Context context = App.getAppContext();
            EmojiHelper emojiHelper = EmojiHelper.getInstance();
            // The content is padded with a space on each side and turned into emoji spans; the
            // username segment also gets a trailing space.
            SpannableString content = emojiHelper.getSpannable(context, action + liveChatMessage.getContent() + action);
            payBandge.setColoredText(
                    new Integer[]{0,
                            1},
                    new int[]{R.color.color_663300,
                            R.color.color_996600}, 0,
                    payBandge.truncate(username) + action,
                    content);
        }
        payBandge.setUserAvatar(liveChatMessage.getAvatar());
    }

    private void fillPayContent(SuperGiftMessage liveChatMessage,
                                PayBandgeView payDanmuView) {
        Context context;
        // Global messages use the black global background and showPayDanmu's fixed layout with
        // avatar, gift image, name, room and combo; room messages show chat text instead.
        if (liveChatMessage.isFromGlobal()) {
            Logger2.debug("----fillDamuContentGlobal--liveChatMessage is from globale" + liveChatMessage.toString());
            payDanmuView.setBackgroud(R.drawable.bg_global_msg_black);
            String giftUrl = liveChatMessage.getGiftUrl();
            payDanmuView.showPayDanmu(liveChatMessage.getAvatar(), giftUrl, liveChatMessage.getUsername(), liveChatMessage.getRoomName(), liveChatMessage.getCombo());
            payDanmuView.showWithAnimation(firstSlot, liveChatMessage);
        } else {
            Logger2.debug("-----fillDamuContentGlobal---liveChatMessage is  not from global");
            payDanmuView.setBackgroud(R.drawable.danmu_black_bg);
            context = App.getAppContext();
            EmojiHelper emojiHelper = EmojiHelper.getInstance();
            SpannableString contentSpannne = emojiHelper
                    .getSpannable(context, " " + liveChatMessage.getContent() + " ");
            // A non-empty aliaName gives a single white content segment with the icon drawable and
            // a left padding of 8, without the username; otherwise the username and content are
            // colored separately and the avatar goes on the sides.
            if (!TextUtils.isEmpty(liveChatMessage.getAliaName())) {
                payDanmuView.setColoredText(new Integer[]{0}, new int[]{R.color.white}, R.drawable.icon_live_zhubo, contentSpannne);
                payDanmuView.setPadingLeft(8);
                payDanmuView.showWithAnimation(firstSlot, liveChatMessage);
            } else {
                payDanmuView
                        .setColoredText(
                                new Integer[]{
                                        0,
                                        1},
                                new int[]{
                                        R.color.color_shenlong_sender,
                                        R.color.white}, 0,
                                liveChatMessage.getUsername(), contentSpannne);
                payDanmuView.setDrawablesLeftAndRight(liveChatMessage.getAvatar());
                payDanmuView.showWithAnimation(firstSlot, liveChatMessage);
            }
        }
    }

    GiftSuper.OnGiftSuperAnimListener animListener = new GiftSuper.OnGiftSuperAnimListener() {

    };

    /**
     * Places the special banner 30 dp below the current view's Y, with 30 dp as the lowest value.
     * Example with dip2px(30.0F) returning 90: a Y of 200 gives 290, and a Y of -120 gives -30,
     * which is raised to 90.
     */
    private void adjustPosition() {

        float y = currentSuper.getY();
        y = y + DensityUtil.getInstance().dip2px(30.0F);

        if (y < DensityUtil.getInstance().dip2px(30.0F)) {
            y = DensityUtil.getInstance().dip2px(30.0F);
        }
        payBandge.setTranslationY(y);
    }

    /**
     * Shows the oldest pending special message in the shared view, then removes it; remove(Object)
     * drops the first identical entry, which is that head, because SuperGiftMessage keeps Object's
     * identity equality.
     */
    private void showNextQueued() {
        if (pendingQueue.size() > 0) {
            SuperGiftMessage liveChatMessage = pendingQueue.get(0);
            Logger2.info("----onAnimaEnd to anim shenlong");
            createBandge(liveChatMessage);
            adjustPosition();
            payBandge.showWithAnimation(firstSlot, liveChatMessage);
            pendingQueue.remove(liveChatMessage);
        }
    }

    /**
     * Only the end event matters for special banners: each end shows at most one pending message.
     */
    PayBandgeView.PayDanmuListener specialListener = new PayBandgeView.PayDanmuListener() {


        @Override
        public void onDanmuTimeout() {

        }

        @Override
        public void onDanmuStart(PayBandgeView payBandgeView, Object object) {

        }

        @Override
        public void onDanmuEnd(PayBandgeView payBandgeView, Object object) {
            Logger2.info("---mSpecialSuperListener onSecondAnimEnd");
            showNextQueued();
        }
    };


    //付费弹幕
    PayBandgeView.PayDanmuListener payDanmuListener = new PayBandgeView.PayDanmuListener() {

        // The paid slot frees on timeout rather than on end, so the next queued message can start
        // while the previous banner is still finishing; that message stays at the head of the
        // queue until fillAndSendPayDanmu removes it.
        @Override
        public void onDanmuTimeout() {
            Logger2.info("---onPayDanmuListener onFirstAnimEnd");

            danmuBusy = false;
            if (payDanmuQueue != null && payDanmuQueue.size() > 0) {
                doWhenDamuFree(payDanmuQueue.get(0));

            }
        }

        @Override
        public void onDanmuEnd(PayBandgeView PayBandgeView, Object object) {
            Logger2.info("---onPayDanmuListener onFirstAnimEnd dd payBandgeView is " +
                    PayBandgeView);
            // The finished view goes back to the pool; it leaves activeBandges only for a global
            // message, matching onDanmuStart, which adds only global ones.
            if (idleBandges != null) {
                idleBandges.add(PayBandgeView);

                if (object != null) {
                    if (object instanceof BaseMessage) {
                        if (((BaseMessage) object).isFromGlobal()) {
                            activeBandges.remove(PayBandgeView);
                            Logger2.info("PayBandgeView:动画结束" + PayBandgeView);
                        }
                    } else if (object instanceof SuperGiftMessage) {
                        if (((SuperGiftMessage) object).isFromGlobal()) {
                            activeBandges.remove(PayBandgeView);
                            Logger2.info("PayBandgeView:动画结束" + PayBandgeView);
                        }
                    }
                }
            }

        }

        @Override
        public void onDanmuStart(PayBandgeView PayBandgeView, Object object) {
            // Only global messages get a room-jump click handler, built from the room name and the
            // two counts, and are added to activeBandges so the touch listener can reach them.
            if (object != null && object instanceof SuperGiftMessage) {
                SuperGiftMessage giftMessage = (SuperGiftMessage) object;
                if (giftMessage.isFromGlobal()) {
                    Context context = payDanmuContainer.getContext();
                    final String roomName = giftMessage.getRoomName();
                    final int totalCount = giftMessage.getTotalCount();
                    final int giftCount = giftMessage.getGiftCount();
                    PayBandgeView.RoomJumpListener roomJumpListener = new PayBandgeView.RoomJumpListener(context, roomName, totalCount, giftCount, false);
                    PayBandgeView.setOnClickListener(roomJumpListener);
                    activeBandges.add(PayBandgeView);
                }
            }
        }
    };

    /**
     * 标记弹幕忙碌，神龙礼物延迟2秒后再播放
     */
    private void doWhenDamuFree(final SuperGiftMessage superGiftMessage) {
        // Marked busy before the delay, so paid messages arriving during the 2 s wait are queued
        // instead of starting another banner.
        danmuBusy = true;
        Logger2.info("-----doWhenDamuFree ");
        // 3 为神龙礼物
        if (superGiftMessage.getGiftKind() == 3) {
            Logger2.info("-----doWhenDamuFree liveChatMesage getGIftType is GIFT_DRAGON");
            // The timer's value is ignored; playback happens in onCompleted, on whatever scheduler
            // RxTransformer applies.
            Observable.timer(2, TimeUnit.SECONDS)
                    .compose(new RxTransformer.Builder<Long>().build())
                    .subscribe(new WeakSubscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            fillAndSendPayDanmu(superGiftMessage);
                        }

                    });
        } else {
            Logger2.debug("-------doWhenDamuFree liveChatMesage getGIftType is not dragon to play new danmu");
            fillAndSendPayDanmu(superGiftMessage);
        }
    }

    private void fillAndSendPayDanmu(SuperGiftMessage liveChatMessage) {

        // Without a current view, its context or the container, this returns before showing
        // anything or touching the queue.
        if (currentSuper == null
                || currentSuper.getContext() == null
                || payDanmuContainer == null) {
            Logger2.debug("-----fillAndSendPayDanmu return mCurrentGiftView is null  mPayDanmuContainer is null");
            return;
        }
        final PayBandgeView PayBandgeView;
        // Reuses the oldest idle view; a new view is created and added to payDanmuContainer only
        // when the pool is empty, so the container only grows here.
        if (idleBandges != null && idleBandges.size() > 0) {
            PayBandgeView = idleBandges.get(0);
            idleBandges.remove(PayBandgeView);
        } else {
            Logger2.debug("-----fillAndSendPayDanmu is  from globla");
            PayBandgeView = new PayBandgeView(currentSuper.getContext());
            payDanmuContainer.addView(PayBandgeView);
        }
        PayBandgeView.setOnPayDanmuListener(payDanmuListener);
        fillPayContent(liveChatMessage, PayBandgeView);

        Logger2.error("------mPayDamuContainer child count is " + payDanmuContainer.getChildCount());

        // Removes the message whether it came from the queue or straight from addPayDanmu, where
        // it is absent and the call does nothing.
        payDanmuQueue.remove(liveChatMessage);

    }

}
