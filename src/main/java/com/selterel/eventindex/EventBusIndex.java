/*
 * Gives EventBus a precomputed table of subscriber methods, so registering a listed class needs no
 * annotation scan. A static block fills one map, keyed by subscriber class, with a
 * SimpleSubscriberInfo per class that names each handler method, its event type and, where given,
 * its thread mode, priority and stickiness. When an instance registers with an EventBus that has
 * this index added, EventBus asks getSubscriberInfo for the instance's class and resolves the
 * named methods against that class. The map is filled during class initialization and only read
 * afterwards.
 */
package com.selterel.eventindex;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.entity.oneaccount.PersonCenterBean;
import com.selterel.basedomain.task.TaskProgressEvent;
import com.selterel.basedomain.task.UserSession;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.tga.model.CodeHolder;
import com.selterel.tga.model.TaskRewardEvent;
import com.selterel.tga.model.PkLoadingEvent;
import com.selterel.tga.model.ValueHolder;
import com.selterel.tga.model.PkStopEvent;
import com.selterel.tga.model.LocationEntry;
import com.selterel.tga.app.LoginEventListener;
import com.selterel.tga.clean.account.login.oneaccount.SelteRelLoginFragment;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginFragment;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.commonlive.giftview.GiftItem;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.event.ChatListSizeEvent;
import com.selterel.tga.clean.event.EnvelopeEvent;
import com.selterel.tga.clean.event.FaceToFaceEvent;
import com.selterel.tga.clean.event.InteractCountChangeEvent;
import com.selterel.tga.clean.event.StartLiveEvent;
import com.selterel.tga.clean.event.facetoface.CloseLinkEvent;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.GetUserLeaveEvent;
import com.selterel.tga.clean.event.facetoface.NewInteractEvent;
import com.selterel.tga.clean.event.facetoface.StartNewLinkEvent;
import com.selterel.tga.clean.event.EmptyEvent;
import com.selterel.tga.clean.event.ValueEvent;
import com.selterel.tga.clean.event.NetResultEvent;
import com.selterel.tga.clean.event.CountEvent2;
import com.selterel.tga.clean.event.FlagEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.event.IndexEvent;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.event.CountEvent;
import com.selterel.tga.clean.event.EnabledEvent;
import com.selterel.tga.clean.event.KeyValueEvent;
import com.selterel.tga.clean.event.StringPairEvent;
import com.selterel.tga.clean.im.message.ImFlagHolder;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.selterel.tga.clean.im.message.SenderInfoHolder;
import com.selterel.tga.clean.im.message.PollMsgHolder;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment;
import com.selterel.tga.clean.mail.MailActivity;
import com.selterel.tga.clean.mail.im.IMFragment;
import com.selterel.tga.clean.mail.imchat.IMChatFragment;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.main.react.ReactMainFragment;
import com.selterel.tga.clean.push.PushHelper;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.clean.push.pushfunction.LiveFunctionView;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView;
import com.selterel.tga.clean.roomtask.RoomTaskView;
import com.selterel.tga.clean.view.birth.BirthView;
import com.selterel.tga.clean.view.birth.BirthEvent;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.giftwindow.EmptyGiftWindow;
import com.selterel.tga.clean.view.inputview.ComInputView;
import com.selterel.tga.clean.view.inputview.StreamBottomView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Each handler is matched by method name plus event type, so a method renamed or given a new
 * parameter type in its class must be changed here too, or EventBus fails when it looks the method
 * up at registration.
 */
public class EventBusIndex implements SubscriberInfoIndex {

    /**
     * Must stay declared above the static block: static initializers run in source order, and
     * putIndex would otherwise write to a null map.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // Gives BaseFragment one EmptyEvent handler, so a subclass that declares no handlers of
        // its own still has one found while EventBus walks up its superclasses, instead of being
        // rejected at registration for having none. The other Base entries below follow the same
        // pattern.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noTing", EmptyEvent.class)}));
        // Every handler here runs on the main thread, whatever thread posts. TaskRewardEvent also
        // reaches StreamControlFragment, and the birthday events also reach SuiPaiPushActivity and
        // BirthView, when those are registered.
        putIndex(new SimpleSubscriberInfo(CapturePushActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showNextTaskReward", TaskRewardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", CountEvent2.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetSuperTips", PollMsgHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPrivacyStateChanged", ImFlagHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("showImDialog", SenderInfoHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetChannelInfo", FaceToFaceEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("updateInteractNum", InteractCountChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startNewLink", StartNewLinkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("closeLink", CloseLinkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("setBirthdayData", BirthProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBirthEvent", BirthEvent.class, ThreadMode.MAIN)}));
        // Shares setBirthdayData and onBirthEvent with CapturePushActivity; each entry is resolved
        // against its own class, so both methods must exist here with these exact parameter types.
        putIndex(new SimpleSubscriberInfo(SuiPaiPushActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", NetResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("setBirthdayData", BirthProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBirthEvent", BirthEvent.class, ThreadMode.MAIN)}));
        // Every registered subscriber of ImMessageBean gets the same posted instance: this
        // handler, IMChatFragment's onGetSendMsgResult and StreamBottomView's onGetImMsg.
        putIndex(new SimpleSubscriberInfo(IMFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetImMsg", ImMessageBean.class, ThreadMode.MAIN)}));
        // With no ThreadMode given, EventBus uses POSTING, so onGetGiftMsg runs synchronously on
        // whichever thread calls post.
        putIndex(new SimpleSubscriberInfo(GiftSwitcherView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetGiftMsg", GiftItem.class)}));
        // EmptyEvent-only entry like BaseFragment's, but the method is named doNothing and must
        // match the one declared in this class.
        putIndex(new SimpleSubscriberInfo(BaseFrameLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", EmptyEvent.class)}));
        // CodeHolder, PkLoadingEvent, ValueHolder and PkStopEvent have no other listed subscriber.
        // InteractCountChangeEvent, FaceToFaceEvent and the link events also reach
        // CapturePushActivity, where the count handler is named updateInteractNum instead.
        putIndex(new SimpleSubscriberInfo(StreamControlFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showNextTaskReward", TaskRewardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sdkPkPrepare", CodeHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("changePkLoading", PkLoadingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sdkEndPkFrag", ValueHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("pkStop", PkStopEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("showImDialog", SenderInfoHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInteractCountChange", InteractCountChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetChannelInfo", FaceToFaceEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startNewLink", StartNewLinkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("closeLink", CloseLinkEvent.class, ThreadMode.MAIN)}));
        // BACKGROUND: when posted from the main thread these run one after another on EventBus's
        // background thread; when posted from another thread they run on that thread.
        putIndex(new SimpleSubscriberInfo(LoginEventListener.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("loggerEvent", LoggerReq.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onCheckLoginEvent", EnabledEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onLoginEvent", UserSession.class, ThreadMode.BACKGROUND)}));
        // Also POSTING, so addGift runs on the posting thread; GiftSwitcherView receives the same
        // GiftItem when registered.
        putIndex(new SimpleSubscriberInfo(ComboGiftView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("addGift", GiftItem.class)}));
        // setProgress is delivered on the main thread but onBirthEvent has no ThreadMode, so a
        // BirthEvent posted off the main thread reaches this handler on that thread while the push
        // activities get it on the main thread.
        putIndex(new SimpleSubscriberInfo(BirthView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setProgress", BirthProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBirthEvent", BirthEvent.class)}));
        // NewInteractEvent also reaches MyInteractFragment; CreateLinkChannelEvent and
        // GetUserLeaveEvent have no other listed subscriber.
        putIndex(new SimpleSubscriberInfo(AcceptInteractListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewInvite", NewInteractEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateChannel", CreateLinkChannelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetUserLeave", GetUserLeaveEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(BaseRelativeLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", EmptyEvent.class)}));
        // SLoginActivity also subscribes to KeyValueEvent, so both receive it when registered
        // together.
        putIndex(new SimpleSubscriberInfo(SuningLoginFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", KeyValueEvent.class, ThreadMode.MAIN)}));
        // This MainActivity is the one imported from the react package. The trailing 0, true mean
        // default priority and sticky delivery. On registration, the last ValueEvent or
        // ImReadChangedEvent posted with postSticky is delivered at once.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRefreshLoadUnreadMSG", ValueEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("imUnreadMessage", ImReadChangedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("updateLocationTxt", LocationEntry.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", PushHelper.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", BindCheckInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventUpGraade", PersonCenterBean.class, ThreadMode.MAIN)}));
        // POSTING: showInputEvent runs synchronously on the thread posting the FlagEvent.
        putIndex(new SimpleSubscriberInfo(ComInputView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showInputEvent", FlagEvent.class)}));
        // TaskProgressEvent is delivered on the main thread and has no other listed subscriber.
        putIndex(new SimpleSubscriberInfo(RoomTaskView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setProgress", TaskProgressEvent.class, ThreadMode.MAIN)}));
        // The event type is the raw List interface. With EventBus's default event inheritance,
        // posted objects match by their class, superclasses and interfaces, so any posted List,
        // such as an ArrayList, reaches onGetEnvelopeList whatever its elements.
        putIndex(new SimpleSubscriberInfo(GiftEnvelopeView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetEnvelopeList", List.class),
                new SubscriberMethodInfo("onGetNewEnvelope", EnvelopeEvent.class)}));
        // POSTING; IndexEvent has no other listed subscriber.
        putIndex(new SimpleSubscriberInfo(StreamHeaderView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUserStatusChange", IndexEvent.class)}));
        // Takes ImMessageBean under its own method name, which must be the one declared in
        // IMChatFragment.
        putIndex(new SimpleSubscriberInfo(IMChatFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetSendMsgResult", ImMessageBean.class, ThreadMode.MAIN)}));
        // SLoginActivity also receives StringPairEvent.
        putIndex(new SimpleSubscriberInfo(SelteRelLoginFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", StringPairEvent.class, ThreadMode.MAIN)}));
        // Sticky, so a MailActivity that registers immediately receives the most recent sticky
        // ImReadChangedEvent, if one was posted.
        putIndex(new SimpleSubscriberInfo(MailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("imUnreadMessage", ImReadChangedEvent.class, ThreadMode.MAIN, 0, true)}));
        // RankRefreshEvent has two listed subscribers, this and RankView, both on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(TabContributeListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshRankData", RankRefreshEvent.class)}));
        putIndex(new SimpleSubscriberInfo(RankView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshData", RankRefreshEvent.class)}));
        // Two onEventMainThread overloads: the name alone is ambiguous, so each entry picks its
        // method by the parameter type, StringPairEvent or KeyValueEvent.
        putIndex(new SimpleSubscriberInfo(SLoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", StringPairEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", KeyValueEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(BaseLinearLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", EmptyEvent.class)}));
        // Activity counterpart of the BaseFragment entry, with the method named noThing.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noThing", EmptyEvent.class)}));
        // The event type is EmptyGiftWindow itself, so posting an instance of that class delivers
        // closeDialog on the main thread.
        putIndex(new SimpleSubscriberInfo(ContributeDialogFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("closeDialog", EmptyGiftWindow.class, ThreadMode.MAIN)}));
        // updateOnlineCount and updateSubCount both take CountEvent, so every posted CountEvent
        // invokes both on this instance; telling the counts apart has to happen inside the
        // handlers. imUnreadMessage is sticky, as in MailActivity.
        putIndex(new SimpleSubscriberInfo(StreamBottomView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateOnlineCount", CountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("updateSubCount", CountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetImMsg", ImMessageBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("imUnreadMessage", ImReadChangedEvent.class, ThreadMode.MAIN, 0, true)}));
        // receiveMsg gets each posted PollMsgBean on the main thread; no other listed class
        // subscribes to this type.
        putIndex(new SimpleSubscriberInfo(ChatListLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("receiveMsg", PollMsgBean.class, ThreadMode.MAIN)}));
        // String is final, so every String posted on the bus, whatever its content, reaches this
        // onEventMainThread on the main thread.
        putIndex(new SimpleSubscriberInfo(PluGiftWindow.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sendGift", SendGiftReq.class, ThreadMode.MAIN)}));
        // Shares NewInteractEvent with AcceptInteractListFragment's onGetNewInvite; both get each
        // posted instance on the main thread.
        putIndex(new SimpleSubscriberInfo(MyInteractFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewInteract", NewInteractEvent.class, ThreadMode.MAIN)}));
        // ChatListSizeEvent has no other listed subscriber.
        putIndex(new SimpleSubscriberInfo(LiveFunctionView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("changeChatListSizeView", ChatListSizeEvent.class, ThreadMode.MAIN)}));
        // This UserSession handler is sticky, so registering delivers the last UserSession posted
        // with postSticky.
        putIndex(new SimpleSubscriberInfo(ReactMainFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", StartLiveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("updateLocationTxt", LocationEntry.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", UserSession.class, ThreadMode.MAIN, 0, true)}));
        // Dialog counterpart of the BaseFragment entry, with the same method name noTing.
        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noTing", EmptyEvent.class)}));
    }

    /**
     * HashMap.put keys the entry by its subscriber class, so a second putIndex for the same class
     * would replace the first rather than merge their methods.
     */
    private static void putIndex(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> type) {
        // Exact-class lookup only. EventBus reaches superclass entries itself through the
        // shouldCheckSuperclass flag, not through this method.
        // A null result makes EventBus scan that class by reflection instead.
        return subscriberInfoMap.get(type);
    }
}
