/*
 * Keeps every floating window of the capture screen, with its window params, in static fields, so
 * views and params are built once and reattached on later show calls. Each show method creates its
 * view on first use and adds it to the WindowManager only while it is detached. The small and big
 * windows retry after one second if adding fails or the view is still attached. As the
 * CaptureView, an instance buffers the latest 20 chat messages, forwards new ones to the message
 * windows and caches room counts for the list. removeAll detaches the windows, drops their
 * references and clears the image cache on an IO thread.
 */
package com.selterel.tga.clean.capture.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.TextureView;
import android.view.WindowManager;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.service.CaptureView;
import com.selterel.tga.clean.capture.window.msgview.MsgListWindow;
import com.selterel.tga.clean.capture.window.msgview.MsgPreviewWindow;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.im.message.PollMsgHolder;
import com.selterel.tga.clean.interact.facetoface.TouchablePreviewView;
import com.selterel.utils.span.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：悬浮窗口管理类
 */
public class FloatWindowManager implements CaptureView {

    /**
     * Holds the hashCode of the most recently constructed instance; removeAll uses it as the key
     * when clearing the image cache.
     */
    public static int currentId = -1;
    public static SmallFloatWindowView floatWindow;
    public static BigFloatWindowView bigWindow;
    public static FrontCameraView previewWindow;
    public static BackStreamWindow backStreamWindow;
    public static TouchablePreviewView interactWindow;
    public static MsgPreviewWindow msgPreviewWindow;
    public static MsgListWindow msgListWindow;
    /**
     * Stored by showChatList and passed only to newly constructed message windows, so windows
     * built earlier keep the earlier value.
     */
    public static ChatListParams chatListener;

    /**
     * 预览窗口使用的TextureView
     */
    private static TextureView textureView;

    private static WindowManager windowManager;

    /**
     * Time of the last click accepted by isDoubleClick, in milliseconds; 0 until the first call.
     */
    private static long lastClickTime;

    /**
     * The handler and runnable of the pending small-window retry are both null when none is
     * scheduled; cancelShowSmallWindow uses them to remove it.
     */
    private static Handler smallRetryHandler;

    private static Runnable smallRetryRunnable;

    private static WindowManager.LayoutParams smallParams;

    private static WindowManager.LayoutParams bigParams;

    private static WindowManager.LayoutParams previewParams;

    private static WindowManager.LayoutParams backStreamParams;

    private static WindowManager.LayoutParams interactParams;

    private static WindowManager.LayoutParams msgPreviewParams;

    private static WindowManager.LayoutParams msgListParams;

    /**
     * Left x for new small and big window params, and the right-edge snap target in
     * DraggableWindow.onActionUp; a drop past half of it snaps right.
     */
    public static int xPosition = 0;

    /**
     * When a y of 0 is passed, the small and big windows use half of this value. This class never
     * assigns it, and the preview, back stream and interact methods read the display height into a
     * local of the same name instead.
     */
    public static int screenHeight = 0;
    public static boolean snapLeft = false;
    /**
     * Read by BackStreamWindow.setParams to swap the preview's width and height.
     */
    public static boolean isPaused = false;

    /**
     * lastOnlineCount holds the value from updateOnlineCount and lastSubCount the value from
     * updateSubCount. Both are replayed into the message list window whenever it is shown.
     */
    private static int lastOnlineCount;
    private static int lastSubCount;

    /**
     * Shared chat buffer, capped at 20 by addMessage and cleared by removeAll.
     */
    public static List<PollMsgBean> messages = new ArrayList<>();

    public FloatWindowManager() {
        currentId = hashCode();
    }

    /**
     * Appends and then trims from the front, so the 21st add drops the oldest entry and the list
     * keeps the latest 20. The null check recreates the public list if a caller set it to null.
     */
    public static void addMessage(PollMsgBean msgBean) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(msgBean);
        if (messages.size() > 20) {
            messages.remove(0);
        }
    }

    /**
     * Does nothing until a small or big window has been created. While capture runs and neither
     * window is on screen, it restores the small window at its last y offset. Once capture stops,
     * it tears everything down.
     */
    public static void refreshWindows(Context context) {
        if (floatWindow == null && bigWindow == null) return;
        if (!CaptureState.running) {
            removeAll(context);
        } else {
            boolean isSmallAttached = floatWindow != null && ViewCompat.isAttachedToWindow(floatWindow);
            boolean isBigAttached = bigWindow != null && ViewCompat.isAttachedToWindow(bigWindow);
            if (isSmallAttached || isBigAttached) return;
            showSmallWindow(context, SmallFloatWindowView.yOffset);
        }
    }

    public static SmallFloatWindowView showSmallWindow(final Context context, int yPosition) {
        // A y of 0 means no position was given, so the window goes to half of screenHeight.
        if (yPosition == 0) yPosition = screenHeight / 2;
        WindowManager windowManager = getWindowManager(context);
        //首次打开
        if (floatWindow == null) {
            try {
                floatWindow = new SmallFloatWindowView(context);
                // Params are built only once. Later calls reuse the stored x and y, so yPosition
                // then reaches only updatePosition.
                initSmallParams(yPosition);
                floatWindow.setParams(smallParams);
                windowManager.addView(floatWindow, smallParams);
                floatWindow.updatePosition(yPosition, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On reattach, the view object and params survived the hide, so only addView is
            // repeated, followed by an icon refresh and a position update.
            if (!ViewCompat.isAttachedToWindow(floatWindow)) {
                try {
                    initSmallParams(yPosition);
                    floatWindow.setParams(smallParams);
                    windowManager.addView(floatWindow, smallParams);
                    floatWindow.updateIconAndCancelHide();
                    floatWindow.updatePosition(yPosition, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(">>>createSmallWindow:" + e.toString());
                    // A failed addView is retried after one second through this same method.
                    postShowSmallWindow(context, yPosition);
                }
            } else {
                // While the view stays attached, each retry posts another, so the check repeats
                // every second until the window detaches or hideSmallWindow cancels it.
                postShowSmallWindow(context, yPosition);
            }
        }
        return floatWindow;
    }

    private static void postShowSmallWindow(final Context context, final int yPosition) {
        Logger2.error(">>>createSmallWindow---isAttachedToWindow:" + ViewCompat.isAttachedToWindow(floatWindow));
        // Cancels any earlier retry first, so at most one small-window retry is pending.
        cancelShowSmallWindow();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        smallRetryHandler = new Handler();
        smallRetryRunnable = new Runnable() {
            @Override
            public void run() {
                // Clears the fields before re-entering showSmallWindow, which may schedule a fresh
                // retry.
                smallRetryHandler = null;
                smallRetryRunnable = null;
                showSmallWindow(context, yPosition);
            }
        };
        smallRetryHandler.postDelayed(smallRetryRunnable, 1000);
    }

    private static void cancelShowSmallWindow() {
        if (smallRetryHandler != null && smallRetryRunnable != null) {
            smallRetryHandler.removeCallbacks(smallRetryRunnable);
        }
        smallRetryHandler = null;
        smallRetryRunnable = null;
    }

    /**
     * Runs only once; later calls keep the first x and y even when yPosition differs.
     */
    private static void initSmallParams(int yPosition) {
        if (smallParams == null) {
            smallParams = LayoutParamsFactory.create();
            smallParams.gravity = Gravity.LEFT | Gravity.TOP;
            smallParams.width = SmallFloatWindowView.smallWidth;
            smallParams.height = SmallFloatWindowView.smallHeight;
            smallParams.x = xPosition;
            smallParams.y = yPosition;
        }
    }

    /**
     * Mirrors showSmallWindow, except that the view is placed through setEndPosition and its
     * buttons are refreshed on reattach.
     */
    public static BigFloatWindowView showBigWindow(final Context context, int yPosition) {
        if (yPosition == 0) yPosition = screenHeight / 2;
        WindowManager windowManager = getWindowManager(context);
        if (bigWindow == null) {
            try {
                bigWindow = new BigFloatWindowView(context);
                initBigParams(yPosition);
                bigWindow.setParams(bigParams);
                windowManager.addView(bigWindow, bigParams);
                Logger2.error(">>>>createBigWindow-yEndPosition:" + yPosition + "   startPaddingTop:" + BigFloatWindowView.edgeOffset);
                bigWindow.setEndPosition(yPosition - BigFloatWindowView.edgeOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!ViewCompat.isAttachedToWindow(bigWindow)) {
                try {
                    initBigParams(yPosition);
                    bigWindow.setParams(bigParams);
                    windowManager.addView(bigWindow, bigParams);
                    Logger2.error(">>>>createBigWindow-yEndPosition:" + yPosition + "   startPaddingTop:" + BigFloatWindowView.edgeOffset);
                    bigWindow.setEndPosition(yPosition - BigFloatWindowView.edgeOffset);
                    bigWindow.updateButtons();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(">>>createBigWindow:" + e.toString());
                    postShowBigWindow(context, yPosition);
                }
            } else {
                postShowBigWindow(context, yPosition);
            }
        }
        return bigWindow;
    }

    /**
     * Unlike the small window, this retry keeps no handle, so no hide call can cancel it, and it
     * repeats every second while the big window stays attached.
     */
    private static void postShowBigWindow(final Context context, final int yPosition) {
        Logger2.error(">>>createBigWindow---isAttachedToWindow:" + ViewCompat.isAttachedToWindow(bigWindow));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBigWindow(context, yPosition);
            }
        }, 1000);
    }

    private static void initBigParams(int yPosition) {
        if (bigParams == null) {
            bigParams = LayoutParamsFactory.create();
            bigParams.gravity = Gravity.LEFT | Gravity.TOP;
            bigParams.width = BigFloatWindowView.bigWidth;
            bigParams.height = BigFloatWindowView.bigHeight;
            bigParams.x = xPosition;
            // The big window's top sits edgeOffset above the requested y, matching the
            // setEndPosition(yPosition - edgeOffset) call in showBigWindow.
            bigParams.y = yPosition - BigFloatWindowView.edgeOffset;
        }
    }

    public static FrontCameraView showPreviewWindow(Context context) {
        // Once setTextureView has supplied a view, no floating window is added; the camera is
        // reopened on that TextureView instead.
        if (textureView != null) {
            return reusePreviewWindow(context);
        }
        WindowManager windowManager = getWindowManager(context);
        // This local screenHeight shadows the static field and reads the current display height.
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (previewWindow == null) {
            previewWindow = new FrontCameraView(context);
        }
        if (previewParams == null) {
            previewParams = LayoutParamsFactory.create();
            previewParams.gravity = Gravity.LEFT | Gravity.TOP;
            previewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            previewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            previewParams.x = 0;
            previewParams.y = screenHeight / 2;
        }
        previewWindow.setParams(previewParams);
        // setParams runs on every call, which resets the view's click guard. addView runs only
        // while the view is detached, so the same view is never added twice.
        if (!ViewCompat.isAttachedToWindow(previewWindow)) {
            windowManager.addView(previewWindow, previewParams);
        }
        previewWindow.openCamera(null);
        return previewWindow;
    }

    public static FrontCameraView reusePreviewWindow(Context context) {
        if (previewWindow != null) {
            // Closes the camera before reopening it on textureView; if there is no view yet, a new
            // one is created but never added to the WindowManager.
            previewWindow.closeCameraWithResult(null);
        } else {
            previewWindow = new FrontCameraView(context);
        }
        previewWindow.openCamera(textureView);
        return previewWindow;
    }

    public static BackStreamWindow showBackStreamWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (backStreamWindow == null) {
            backStreamWindow = new BackStreamWindow(context);
        }
        if (backStreamParams == null) {
            backStreamParams = LayoutParamsFactory.create();
            backStreamParams.gravity = Gravity.LEFT | Gravity.TOP;
            backStreamParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            backStreamParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            backStreamParams.x = 0;
            backStreamParams.y = screenHeight / 2;
        }
        backStreamWindow.setParams(backStreamParams);
        if (!ViewCompat.isAttachedToWindow(backStreamWindow)) {
            windowManager.addView(backStreamWindow, backStreamParams);
        }
        return backStreamWindow;
    }

    /**
     * 显示双人互动流拉流预览
     */
    public static TouchablePreviewView showInteractWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        if (interactWindow == null) {
            interactWindow = new TouchablePreviewView(context);
        }
        if (interactParams == null) {
            interactParams = LayoutParamsFactory.create();
            interactParams.gravity = Gravity.LEFT | Gravity.TOP;
            interactParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            interactParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Recomputed on every call, so the window returns to 100 dp left of the right edge at one
        // third of the height; for example, width 1080 and 300 px for 100 dp give x 780.
        interactParams.x = screenWidth - DensityUtil.getInstance().dp2px(100.0F);
        interactParams.y = screenHeight / 3;
        interactWindow.setParams(interactParams);
        if (!ViewCompat.isAttachedToWindow(interactWindow)) {
            windowManager.addView(interactWindow, interactParams);
        }
        return interactWindow;
    }

    /**
     * 显示消息预览框
     */
    public static MsgPreviewWindow showMsgPreviewWindow(Context context, int initialX, int initialY) {
        WindowManager windowManager = getWindowManager(context);
        if (msgPreviewWindow == null) {
            Logger2.error(">>>>createMsgPreviewWindow msgPreviewView == null");
            msgPreviewWindow = new MsgPreviewWindow(context, chatListener);
            // First creation adds the window at the params' initial x and y; only the reattach
            // path below calls updateViewPosition and showLatestMessage.
            initMsgPreviewParams(initialX, initialY);
            msgPreviewWindow.setParams(msgPreviewParams);
            windowManager.addView(msgPreviewWindow, msgPreviewParams);
        } else {
            if (!ViewCompat.isAttachedToWindow(msgPreviewWindow)) {
                initMsgPreviewParams(initialX, initialY);

                Logger2.error(">>>>createMsgPreviewWindow else");
                msgPreviewWindow.setParams(msgPreviewParams);
                windowManager.addView(msgPreviewWindow, msgPreviewParams);
                msgPreviewWindow.updateViewPosition(initialX, initialY);
                msgPreviewWindow.showLatestMessage();
            }
        }
        return msgPreviewWindow;
    }

    /**
     * Params keep the first initialX and initialY; later positions are applied only through
     * updateViewPosition.
     */
    private static void initMsgPreviewParams(int initialX, int initialY) {
        if (msgPreviewParams == null) {
            msgPreviewParams = LayoutParamsFactory.create();
            msgPreviewParams.gravity = Gravity.LEFT | Gravity.TOP;
            msgPreviewParams.width = MsgPreviewWindow.windowWidth;
            msgPreviewParams.height = MsgPreviewWindow.windowHeight;
            msgPreviewParams.x = initialX;
            msgPreviewParams.y = initialY;
        }
    }

    /**
     * 显示消息列表框
     */
    public static MsgListWindow showMsgListWindow(Context context, float xEndPosition, float yEndPosition) {
        WindowManager windowManager = getWindowManager(context);
        if (msgListWindow == null) {
            msgListWindow = new MsgListWindow(context, chatListener);
            initMsgListParams();
            msgListWindow.setParams(msgListParams);
            windowManager.addView(msgListWindow, msgListParams);

            Logger2.error(">>>>createMsgListWindow-yEndPosition111:" + yEndPosition + "   xEndPosition:" + xEndPosition);
            msgListWindow.updateViewPosition(xEndPosition, yEndPosition);
        } else {
            if (!ViewCompat.isAttachedToWindow(msgListWindow)) {
                initMsgListParams();
                msgListWindow.setParams(msgListParams);
                windowManager.addView(msgListWindow, msgListParams);

                Logger2.error(">>>>createMsgListWindow-yEndPosition222:" + yEndPosition + "   xEndPosition:" + xEndPosition);
                msgListWindow.updateViewPosition(xEndPosition, yEndPosition);
                msgListWindow.scrollToBottom();
            }
        }
        // Runs on every call, even when the window was already attached, so the list always shows
        // the latest cached counts.
        msgListWindow.updateRoomInfo(String.valueOf(lastOnlineCount), String.valueOf(lastSubCount));
        return msgListWindow;
    }

    private static void initMsgListParams() {
        if (msgListParams == null) {
            msgListParams = LayoutParamsFactory.create();
            msgListParams.gravity = Gravity.LEFT | Gravity.TOP;
            msgListParams.width = MsgListWindow.windowWidth;
            msgListParams.height = MsgListWindow.windowHeight;
            // Starts at 0,0; the real placement comes from updateViewPosition after the add.
            msgListParams.x = 0;
            msgListParams.y = 0;
        }
    }

    /**
     * Removes the window without animation and keeps the view and params for reuse by
     * showBigWindow.
     */
    public static void hideBigWindow(Context context) {
        final WindowManager windowManager = getWindowManager(context);
        if (bigWindow != null && ViewCompat.isAttachedToWindow(bigWindow))
            windowManager.removeView(bigWindow);
    }

    public static void hideBigWindowAnimated(final Context context) {
        final WindowManager windowManager = getWindowManager(context);
        // Removal waits until the button animation ends or is cancelled. Both callbacks recheck
        // attachment, since the window may have been removed in the meantime.
        if (bigWindow != null && ViewCompat.isAttachedToWindow(bigWindow))
            bigWindow.hideButtons(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (bigWindow != null && ViewCompat.isAttachedToWindow(bigWindow))
                        windowManager.removeView(bigWindow);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (bigWindow != null && ViewCompat.isAttachedToWindow(bigWindow))
                        windowManager.removeView(bigWindow);
                }
            });
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     */
    public static void hideSmallWindow(Context context) {
        // Cancels any pending retry first, so a scheduled showSmallWindow cannot bring the window
        // back after it is hidden.
        cancelShowSmallWindow();
        if (floatWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(floatWindow)) {
                windowManager.removeView(floatWindow);
            }
        }
    }

    /**
     * 将摄像头预览窗口从屏幕上移除。
     */
    public static void hidePreviewWindow(Context context, Action1<Boolean> action) {
        if (previewWindow != null) {
            // The camera is closed and action handed to it even when the view is not attached.
            previewWindow.closeCameraWithResult(action);
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(previewWindow)) {
                windowManager.removeView(previewWindow);
            }
        }
    }

    /**
     * 将移动直播间的后置摄像头预览从屏幕上移除。
     */
    public static void hideBackStreamWindow(Context context) {
        if (backStreamWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(backStreamWindow)) {
                windowManager.removeView(backStreamWindow);
            }
            // Unlike the small, big and message windows, this reference is dropped, so the next
            // show builds a new view while reusing backStreamParams.
            backStreamWindow = null;
        }
    }

    /**
     * 将双人互动拉流预览从屏幕上移除。
     */
    public static void hideInteractWindow(Context context) {
        if (interactWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(interactWindow)) {
                windowManager.removeView(interactWindow);
            }
            // This reference is dropped as well; interactParams stays and is repositioned on the
            // next show.
            interactWindow = null;
        }
    }

    /**
     * 显示消息预览框移除。
     */
    public static void hideMsgPreviewWindow(Context context) {
        if (msgPreviewWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(msgPreviewWindow)) {
                windowManager.removeView(msgPreviewWindow);
            }
        }
    }

    /**
     * 显示消息列表框移除。
     */
    public static void hideMsgListWindow(Context context) {
        if (msgListWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            if (ViewCompat.isAttachedToWindow(msgListWindow)) {
                windowManager.removeView(msgListWindow);
            }
        }
    }

    /**
     * 将大小悬浮窗、预览窗及消息窗从屏幕上移除。
     */
    public static void removeAll(Context context) {
        // Messages are cleared before the early return, so the buffer empties even when no window
        // exists.
        if (messages != null) {
            messages.clear();
        }

        // backStreamWindow and interactWindow take no part in this check or in the teardown below.
        if (bigWindow == null && floatWindow == null && previewWindow == null && msgPreviewWindow == null && msgListWindow == null) {
            return;
        }
        if (previewWindow != null) {
            // The camera is closed here and again inside hidePreviewWindow.
            previewWindow.closeCameraWithResult(null);
        }
        // One try covers every step, so an exception skips the remaining hides and the nulling of
        // later references.
        try {
            hideBigWindow(context);
            bigWindow = null;
            hideSmallWindow(context);
            floatWindow = null;
            hidePreviewWindow(context, null);
            previewWindow = null;
            hideMsgPreviewWindow(context);
            msgPreviewWindow = null;
            hideMsgListWindow(context);
            msgListWindow = null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(">>>removeAll:" + e.toString());
        }

        // An empty Observable completes at once; observeOn moves that completion to an IO thread,
        // where the image cache keyed by currentId is cleared off the caller's thread.
        Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<Object>() {
                    @Override
                    public void handleCompleted() {
                        super.handleCompleted();
                        Logger2.error("销毁图片缓存");
                        ImageCacheUtil.clearCache(currentId);
                    }
                });
    }

    /**
     * Cached from the first context passed in and reused on every later call, whatever context
     * that call passes.
     */
    public static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Returns true within 500 ms of the last accepted click and then leaves lastClickTime
     * unchanged. For example, calls at 1000, 1300 and 1600 ms return false, true and false,
     * because 1600 is measured against 1000. Math.abs also counts a clock moved back by under 500
     * ms as a double click.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (Math.abs(timeD) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void setTextureView(TextureView textureView) {
        FloatWindowManager.textureView = textureView;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showChatList(ChatListParams chatList) {
        chatListener = chatList;
    }

    @Override
    public void showSuperTips(PollMsgBean pollMsgBean) {
        // Posted on the default EventBus for subscribers elsewhere; no window here is touched.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PollMsgHolder(pollMsgBean));
    }

    @Override
    public void showRankList(boolean show, ArrayList<RankItem> rank) {

    }

    @Override
    public void onInteractMessage(PollMsgBean pollMsgBean) {
        String type = pollMsgBean.getType();
        // These two types are dropped; every other type is buffered and forwarded like a chat
        // message.
        if ("facetime_leave".equals(type) || "interactivechange".equals(type)) {
            return;
        }
        addMessage(pollMsgBean);
        // Only windows that have been created are updated; a hidden but kept window still receives
        // the message.
        if (msgPreviewWindow != null) {
            msgPreviewWindow.onNewMessage(pollMsgBean);
        }

        if (msgListWindow != null) {
            msgListWindow.addMessage(pollMsgBean);
        }
    }

    @Override
    public void showPollTip(PollMsgBean pollMsgBean) {
        // A poll tip is treated exactly like a chat message.
        addChatMessage(pollMsgBean);
    }

    @Override
    public void showAnimation(AnimEntity2 animEntity) {

    }

    @Override
    public void addChatMessage(PollMsgBean pollMsgBean) {
        // Buffers the message in the shared list, then pushes it to each message window that has
        // been created, whether attached or not.
        addMessage(pollMsgBean);
        if (msgPreviewWindow != null) {
            msgPreviewWindow.onNewMessage(pollMsgBean);
        }

        if (msgListWindow != null) {
            msgListWindow.addMessage(pollMsgBean);
        }
    }

    @Override
    public void addDoubleGift(PollMsgBean pollMsgBean) {

    }

    @Override
    public void addSuperGift(int time, PollMsgBean pollMsgBean) {

    }

    @Override
    public void onLiveEnd() {

    }

    @Override
    public void addPayDanmu(PollMsgBean pollMsgBean) {

    }

    @Override
    public void updateOnlineCount(int nums) {
        // Cached so that showMsgListWindow can replay it; the list window is updated only if it
        // exists.
        lastOnlineCount = nums;
        if (msgListWindow != null) {
            msgListWindow.updateRoomInfo(String.valueOf(lastOnlineCount), String.valueOf(lastSubCount));
        }
    }

    @Override
    public void updateSubCount(int rs) {
        // Caches the subscriber count the same way and sends it together with the online count.
        lastSubCount = rs;
        if (msgListWindow != null) {
            msgListWindow.updateRoomInfo(String.valueOf(lastOnlineCount), String.valueOf(lastSubCount));
        }
    }

    @Override
    public void showError(int errCode) {

    }
}
