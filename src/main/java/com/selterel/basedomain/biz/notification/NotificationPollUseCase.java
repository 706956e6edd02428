/*
 * Polls the server on a fixed timer for notifications and routes each one by kind.
 * pollNotifications builds the stream: every tick fetches a batch, drops ids already recorded in
 * seenNotificationIds, records the rest, and turns special-user notifications into PollMsgBean
 * entries pushed onto the injected LocalMsgQueue. notificationSubscriber is the consumer. It
 * passes ordinary notifications from other rooms to NotificationCallback and ignores nulls. The
 * base RxUseCase pairs the two through createObservable and createSubscriber. The seen-id list
 * lives as long as this instance, so a given id is handled at most once across all ticks.
 */
package com.selterel.basedomain.biz.notification;

import android.text.TextUtils;

import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.Notifications.Notification;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NotificationPollUseCase extends RxUseCase<AnchorApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{
    /**
     * Queue for special-user messages. It may be null, and then markSeen still builds and attaches
     * the bean but queues nothing.
     */
    private LocalMsgQueue messageStore;
    /**
     * Seconds before the first poll. With periodSeconds, the ticks fall at 30 s, 60 s, 90 s and so
     * on after subscription.
     */
    private int initialDelaySeconds = 30;
    private int periodSeconds = 30;
    /**
     * Ids already emitted by this instance. isNew reads it and markSeen appends to it, and nothing
     * in this class clears it, so an id returned again on a later tick is filtered out.
     */
    private List<Integer> seenNotificationIds = new ArrayList<>();

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        // The casts assume the caller passed the notification-specific params and callback; any
        // other subtype throws ClassCastException here.
        return notificationSubscriber((NotificationParams) requestParams, (NotificationCallback) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return pollNotifications((NotificationParams) requestParams, (NotificationCallback) callback2);
    }

    @Inject
    public NotificationPollUseCase(AnchorApi anchorApi, LocalMsgQueue store) {
        super(anchorApi);
        messageStore = store;
    }


    public Observable<Notification> pollNotifications(final NotificationParams params, final NotificationCallback callback) {
        // Each interval tick starts one fetch and flatMap merges their results, so a slow fetch
        // can still be running when the next tick fires.
        return Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Notification>>() {
                    @Override
                    public Observable<Notification> call(Long tick) {
                        // The same fixed arguments are sent on every tick, so each poll repeats
                        // the same request.
                        return repository.getNotifications(2, 0)
                                .flatMap(new Func1<Notifications, Observable<Notification>>() {
                                    @Override
                                    public Observable<Notification> call(Notifications notifications) {
                                        return toNotifications(notifications);
                                    }


                                    public Observable<Notification> toNotifications(Notifications notifications) {
                                        // A null response becomes a single null item rather than
                                        // an error, and notificationSubscriber drops it.
                                        return notifications == null ? Observable.<Notification>just(null) : Observable.from(notifications.getNotifications())
                                                .filter(new Func1<Notification, Boolean>() {
                                                    @Override
                                                    public Boolean call(Notification notification) {
                                                        return isNew(notification);
                                                    }

                                                    public Boolean isNew(Notification notification) {
                                                        // Example: if ids 5 and 7 were seen on the first
                                                        // tick and the second tick returns 5, 7 and 9, only
                                                        // 9 passes.
                                                        return !seenNotificationIds.contains(notification.getId());
                                                    }
                                                })
                                                .map(new Func1<Notification, Notification>() {
                                                    @Override
                                                    public Notification call(Notification notification) {
                                                        return markSeen(notification);
                                                    }

                                                    public Notification markSeen(Notification notification) {
                                                        // Each item passes through filter and then map
                                                        // before the next item is read, so an id repeated
                                                        // inside one batch is also caught by isNew on its
                                                        // second occurrence.
                                                        seenNotificationIds.add(notification.getId());
                                                        // Special-user notifications get their bean attached
                                                        // and are queued for the room in params. They still
                                                        // flow downstream, but the subscriber does not
                                                        // forward them.
                                                        if (notification.isSpecialUser()) {
                                                            PollMsgBean pollMsgBean = toPollMsgBean(notification);
                                                            notification.setPollMsgBean(pollMsgBean);
                                                            if (messageStore != null) {
                                                                LocalMessage clean = new LocalMessage(params.getRoomId(), pollMsgBean);
                                                                messageStore.enqueue(clean);
                                                            }
                                                        }
                                                        return notification;
                                                    }


                                                });
                                    }
                                });
                    }
                });
    }

    public Subscriber<Notification> notificationSubscriber(final NotificationParams params, final NotificationCallback callback) {
        return new WeakSubscriber<Notification>() {
            @Override
            public void handleNext(Notification notification) {
                super.handleNext(notification);
                // Null arrives from an empty server response; a null callback means no one is
                // listening.
                if (notification == null || callback == null) {
                    return;
                }
                Logger2.debug("notifications=" + notification);
                // Only notifications that are not from a special user and belong to a room other
                // than params' room reach the callback; same-room and special-user ones stop here.
                if (!notification.isSpecialUser() && notification.getRoomId() != params.getRoomId()) {
                    callback.onNotification(notification);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // Errors are only logged, and no callback method is invoked.
                Logger2.debug("notifications=" + e);
            }
        };
    }

    /**
     * Maps a notification action to a message type, for example "gift" becomes "special_gift"; any
     * other action falls back to plain "chat". Switching on a null string throws, so callers check
     * the action first, as toPollMsgBean does.
     */
    public String toSpecialType(String action) {
        String type;
        switch (action) {
            case "join":
                type = "special_join";
                break;
            case "sub":
                type = "special_sub";
                break;
            case "gift":
                type = "special_gift";
                break;
            case "chat":
                type = "special_chat";
                break;
            default:
                type = "chat";
                break;
        }
        return type;

    }

    public PollMsgBean toPollMsgBean(Notification notification) {
        PollMsgBean pollMsgBean = new PollMsgBean();
        String action = notification.getAction();
        // A null or empty action skips toSpecialType, leaving the bean's type at whatever
        // PollMsgBean holds by default.
        if (!TextUtils.isEmpty(action)) {
            pollMsgBean.setType(toSpecialType(action));
        }
        pollMsgBean.setGiftUrl(notification.getGiftUrl());
        pollMsgBean.setGiftName(notification.getGiftName());
        pollMsgBean.setRoomName(notification.getRoomName());
        pollMsgBean.setContent(notification.getContent());
        pollMsgBean.setNumber(notification.getNumber());
        pollMsgBean.setGiftKind(notification.getGiftKind());
        pollMsgBean.setItemType(notification.getItemType());

        UserBean userBean = new UserBean();
        // The numeric uid is stored as its decimal string, e.g. 1024 becomes "1024".
        userBean.setUid(String.valueOf(notification.getUid()));
        userBean.setNewGrade(notification.getNewGrade());
        userBean.setAvatar(notification.getAvatar());
        userBean.setUsername(notification.getUsername());
        // Marks both the user and the bean as special, so later handling can tell these messages
        // apart from ordinary chat.
        userBean.setUserType(UserType.SPECIAL_USER);
        pollMsgBean.setUser(userBean);
        pollMsgBean.setFromSpecialUser(true);
        return pollMsgBean;
    }

    /**
     * Carries the room the client is in. It tags queued messages and also stops callbacks for
     * notifications from that same room.
     */
    public static class NotificationParams extends RequestParams {

        int roomId;

        public int getRoomId() {
            return roomId;
        }
    }

    /**
     * Receives one call per new ordinary notification from another room.
     */
    public interface NotificationCallback extends Callback2 {
        void onNotification(Notification notification);
    }

}
