/*
 * Joins a live room and reports the outcome. joinRoom calls the room API with the request's roomId
 * and resubscribes through RetryWithDelay on failure. The subscriber sends a positive kickedout
 * value to onKickedOut; otherwise it calls onJoined and then dispatchVipJoin. dispatchVipJoin
 * queues a local "vipjoin" message describing the logged-in VIP user on the LocalMsgQueue, passing
 * along the room's group parsed as an int.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.JoinRoomApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 进入直播间的业务
 */
public class JoinRoomUseCase extends RxUseCase<JoinRoomApi, JoinRoomUseCase.JoinRoomRequest, JoinRoomUseCase.JoinRoomCallback, JoinRoomInfo> {
    private static final String TAG = JoinRoomUseCase.class.getSimpleName();
    /**
     * Either collaborator may be null; dispatchVipJoin checks both before using them.
     */
    private LocalMsgQueue messageDispatcher;
    private VipApi vipConfigProvider;

    @Inject
    public JoinRoomUseCase(JoinRoomApi joinRoomRepository, LocalMsgQueue messageDispatcher, VipApi vipConfigProvider) {
        super(joinRoomRepository);
        this.messageDispatcher = messageDispatcher;
        this.vipConfigProvider = vipConfigProvider;

    }

    @Override
    public Observable<JoinRoomInfo> createObservable(JoinRoomRequest request, JoinRoomCallback callback) {
        return joinRoom(request, callback);
    }

    @Override
    public Subscriber<JoinRoomInfo> createSubscriber(JoinRoomRequest request, JoinRoomCallback callback) {
        return buildSubscriber(request, callback);
    }

    /**
     * 进入直播间接口
     */
    public Observable<JoinRoomInfo> joinRoom(JoinRoomRequest request, final JoinRoomCallback callback) {
        // The callback argument is not used here; results reach it only through the subscriber.
        return repository.joinRoom(request.roomId)
                .retryWhen(new RetryWithDelay(-1));
    }

    /**
     * Runs only after a successful, non-kicked join. Any exception while reading the session or
     * building the message is caught and printed, so onNext still completes normally.
     */
    private void dispatchVipJoin(JoinRoomInfo joinRoomInfo) {
        try {
            if (repository.getUserSession().isLoggedIn()) {
                UserInfoBean user = repository.getUserSession().getUserInfo();
                int vipType = user.getProfiles().getViptype();
                // Users with vipType 0 or below, or a missing queue, produce no message.
                if (vipType > 0 && messageDispatcher != null) {
                    PollMsgBean msgBean = new PollMsgBean();
                    msgBean.setType("vipjoin");
                    msgBean.setSendSelf(true);
                    UserBean targetUser = new UserBean();
                    targetUser.setViptype(vipType);
                    targetUser.setUsername(user.getUsername());
                    targetUser.setUid(user.getUid());
                    if (vipConfigProvider != null) {
                        VipConfigs.Configs configs = vipConfigProvider.getVipConfig(vipType);
                        // When no config exists for this VIP type, the icon is left unset instead
                        // of failing.
                        if (configs != null)
                            targetUser.setVipIcon(configs.getIconUrl());
                    }
                    msgBean.setUser(targetUser);
                    // NumberConverter.parseInt is given 0 as its default for the group value.
                    LocalMessage localMessage = new LocalMessage(NumberConverter.parseInt(joinRoomInfo.getGroup(), 0), msgBean);
                    messageDispatcher.enqueue(localMessage);
                    Logger2.error(TAG + "============= dispatch" + joinRoomInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Subscriber<JoinRoomInfo> buildSubscriber(JoinRoomRequest request, final JoinRoomCallback callback) {
        return new WeakSubscriber<JoinRoomInfo>() {
            @Override
            public void onNext(JoinRoomInfo joinRoomInfo) {
                super.onNext(joinRoomInfo);
                Logger2.error("joinRoom----------》success");
                if (callback != null) {
                    // A kickedout value above 0 routes the result to onKickedOut only, skipping
                    // both onJoined and the VIP message.
                    if (joinRoomInfo.getKickedout() > 0) {
                        callback.onKickedOut(joinRoomInfo.getKickedout());
                    } else {
                        callback.onJoined(joinRoomInfo);
                        // Called after onJoined, so the callback sees the join before the VIP
                        // message is queued.
                        dispatchVipJoin(joinRoomInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                Logger2.error("joinRoom----------》fail" + e.getMessage());
            }
        };
    }

    /**
     * 进入直播间对象参数
     */
    public static class JoinRoomRequest extends RequestParams {
        /**
         * joinRoom reads this directly; Java lets the enclosing class access a nested class's
         * private field.
         */
        private int roomId;

        public JoinRoomRequest(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface JoinRoomCallback extends Callback2 {
        void onKickedOut(long lastTime);

        void onJoined(JoinRoomInfo joinRoomInfo);
    }
}
