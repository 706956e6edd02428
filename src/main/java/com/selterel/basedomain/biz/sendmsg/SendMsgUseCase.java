/*
 * Sends one chat message through an RxJava pipeline. A local precheck runs first: login, then a
 * policy hook, then rate and duplicate rules. Only if it passes is the request posted. The server
 * reply is turned into an error code, and an accepted reply goes through the room's enricher and
 * into the local queue as the user's own message. createObservable builds this pipeline and
 * createSubscriber reports the outcome to the caller's callback, using repository inherited from
 * RxUseCase. Rate state lives in one lazily created SendRuleChecker per use case instance, so the
 * limits only span sends made through the same instance.
 */
package com.selterel.basedomain.biz.sendmsg;

import android.support.annotation.NonNull;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.SendMsgPair;
import com.selterel.basedomain.entity.clean.SendMsgParam;
import com.selterel.basedomain.entity.clean.SendMsgRsp;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 发送消息实现类
 * 1.需要判断登录状态
 * 2.发送消息频率限制
 * 3.发送消息：错误回调，网络等信息
 */
public class SendMsgUseCase extends RxUseCase<OnlineUserApi, SendMsgUseCase.SendMsgRequest, SendMsgUseCase.SendMsgCallback, PollMsgBean> {

    /**
     * Supplies the per-room flatMap step that accepted replies pass through before they are queued
     * locally.
     */
    private PollMsgEnricherProvider messageSender;
    private LocalMsgQueue localMessageStore;         //消息存储
    /**
     * Stays null until the first frequency check creates it; its record of the last send persists
     * for the life of this use case.
     */
    private SendRuleChecker sendRule;        //发言频率检查


    /**
     * sendRule is not set here; checkFrequency creates it on first use.
     */
    @Inject
    public SendMsgUseCase(OnlineUserApi onlineUserApi, PollMsgEnricherProvider sender, LocalMsgQueue localMsgQueue) {
        super(onlineUserApi);
        this.messageSender = sender;
        this.localMessageStore = localMsgQueue;
    }

    /**
     * 说明：
     * 检查消息是否可以发送（是否登录，发言频率限制）
     * 发送请求到后台
     * 更新本地消息列表
     */
    @Override
    public Observable<PollMsgBean> createObservable(final SendMsgRequest sendMsgRequest, final SendMsgCallback callback) {
        // checkMessage emits only true or an error, so the filter passes every emission. A
        // precheck error skips doSend entirely, so no network request is made and the error
        // reaches the subscriber's onError.
        return checkMessage(sendMsgRequest).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return aBoolean;
            }
        }).flatMap(new Func1<Boolean, Observable<PollMsgBean>>() {
            @Override
            public Observable<PollMsgBean> call(Boolean aBoolean) {
                return doSend(sendMsgRequest);
            }
        });
    }

    /**
     * roomId is captured once so that the enricher and the LocalMessage both use the same room as
     * the request.
     */
    private Observable<PollMsgBean> doSend(final SendMsgRequest sendMsgRequest) {
        final int roomId = sendMsgRequest.roomId;
        SendMsgParam param = buildParam(sendMsgRequest);
        // Error mapping comes before enrichment, so the enricher and the local queue only ever see
        // replies that mapErrorCode judged CODE_SUCCESS.
        return repository.sendMsg(param)
                .flatMap(new Func1<PollMsgBean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(PollMsgBean pollMsgBean) {
                        SendMsgErrorCode errorCode = mapErrorCode(pollMsgBean);
                        if (isSuccess(errorCode)) {
                            return Observable.just(pollMsgBean);
                        } else {
                            // The rejected reply travels inside the exception so that the
                            // subscriber can hand it to the callback and to onMessageSent.
                            return Observable.error(new SendMsgException(errorCode,
                                    pollMsgBean));
                        }
                    }
                }).flatMap(messageSender.createEnricher(roomId))
                .doOnNext(new Action1<PollMsgBean>() {
                    @Override
                    public void call(PollMsgBean pollMsgBean) {
                        // With no queue, the reply is neither flagged as self-sent nor stored, but
                        // it is still delivered to the subscriber.
                        if (localMessageStore != null) {
                            pollMsgBean.setSendSelf(true);
                            LocalMessage message = new LocalMessage(roomId, pollMsgBean);
                            localMessageStore.enqueue(message);
                        }
                    }
                });
    }

    @NonNull
    private SendMsgParam buildParam(SendMsgRequest sendMsgRequest) {
        SendMsgParam param = new SendMsgParam();
        param.setRoomId(sendMsgRequest.roomId);
        param.setContent(sendMsgRequest.content);
        param.setSportRoom(sendMsgRequest.sportRoom);
        // The via field is fixed for every request built here; only the room, content and sport
        // flag come from the request.
        param.setVia("android");
        return param;
    }

    /**
     * The check runs inside OnSubscribe, so it happens on each subscription rather than when the
     * pipeline is built. Resubscribing re-runs it and can advance the rate counter again.
     */
    private Observable<Boolean> checkMessage(final SendMsgRequest sendMsgRequest) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                SendMsgErrorCode sendMsgErrorCode = precheck(sendMsgRequest);
                Logger2.error("check msg resule" + sendMsgErrorCode);
                // Any result other than CODE_VALID becomes a SendMsgException without a reply, so
                // callbacks receive a null bean for local rejections.
                if (sendMsgErrorCode != SendMsgErrorCode.CODE_VALID) {
                    subscriber.onError(new SendMsgException(sendMsgErrorCode));
                } else {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Order matters: a logged-out user is rejected before any rule runs, and the frequency check
     * only runs if policy passes. Because the frequency check records the send, a policy rejection
     * does not consume rate quota.
     */
    private SendMsgErrorCode precheck(SendMsgRequest sendMsgRequest) {
        UserSession session = repository.getUserSession();
        SendMsgErrorCode result;
        if (!session.isLoggedIn()) {
            result = SendMsgErrorCode.CODE_LOGIN;
        } else {
            result = checkPolicy(sendMsgRequest);
            if (result == SendMsgErrorCode.CODE_VALID) {
                result = checkFrequency(sendMsgRequest, session);
            }
        }
        return result;
    }

    private SendMsgErrorCode checkFrequency(SendMsgRequest sendMsgRequest, UserSession session) {
        if (sendRule == null) {
            sendRule = new SendRuleChecker();
        }
        // The VIP flag is read on every check, so the delay table follows the session's current
        // status while the send count carries over.
        sendRule.setVip(session.getUserInfo().isVip());
        return sendRule.validate(sendMsgRequest.content);
    }

    /**
     * Hook for subclasses; by default every request passes policy and goes on to the frequency
     * check.
     */
    protected SendMsgErrorCode checkPolicy(SendMsgRequest sendMsgRequest) {
        return SendMsgErrorCode.CODE_VALID;
    }

    private boolean isSuccess(SendMsgErrorCode errorCode) {
        return errorCode == SendMsgErrorCode.CODE_SUCCESS;
    }

    /**
     * Only a server success is refined. The block flag is checked before validity, so a reply that
     * is both blocked and has isValid 0 yields CODE_BLOCK. A reply with isValid 0 alone yields
     * CODE_BIND. Any non-success code from the server passes through unchanged.
     */
    private SendMsgErrorCode mapErrorCode(PollMsgBean pollMsgBean) {
        SendMsgErrorCode code = SendMsgRsp.getErrorCode(pollMsgBean.getErrCode());
        if (code == SendMsgErrorCode.CODE_SUCCESS) {
            if (pollMsgBean.isBlock()) {
                code = SendMsgErrorCode.CODE_BLOCK;
            } else if (pollMsgBean.getIsValid() == 0) {
                code = SendMsgErrorCode.CODE_BIND;
            } else {
                code = SendMsgErrorCode.CODE_SUCCESS;
            }
        }
        return code;
    }

    @Override
    public Subscriber<PollMsgBean> createSubscriber(final SendMsgRequest sendMsgRequest, final SendMsgCallback callback) {
        return new WeakSubscriber<PollMsgBean>() {
            @Override
            public void onNext(PollMsgBean result) {
                deliver(result);
            }

            public void deliver(PollMsgBean result) {
                // The base class sees the result first; a null result stops there without a hook
                // or callback.
                super.onNext(result);
                if (result != null) {
                    onMessageSent(result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    PollMsgBean pollMsg = null;
                    // Errors that are not SendMsgException, such as a failed request, are reported
                    // as CODE_NETERROR with a null bean.
                    SendMsgErrorCode code = SendMsgErrorCode.CODE_NETERROR;
                    if (e != null && e instanceof SendMsgException) {
                        code = ((SendMsgException) e).sendMsgErrorCode;
                        pollMsg = ((SendMsgException) e).pollMsgBean;
                    }
                    callback.onError(pollMsg, code, e);
                    // Only server rejections carry a reply, so onMessageSent runs here just for
                    // those, and only when a callback exists.
                    if (pollMsg != null) {
                        onMessageSent(pollMsg);
                    }
                }
            }
        };
    }

    /**
     * No-op hook for subclasses, called after a delivered success and after a server rejection
     * that carried its reply.
     */
    protected void onMessageSent(PollMsgBean msg) {
    }

    /**
     * 发言频率的验证，vip 与非 vip 使用不同的延时表
     */
    private static class SendRuleChecker {
        /**
         * Minimum gaps in seconds, indexed by the stored send count. For example, with a count of
         * 3 the entry is 1, so a second attempt 0.5 s after the last accepted send gets CODE_FREQ;
         * with a count of 6 the gap must be 10 s.
         */
        private static final int[] normalDelays = new int[]{
                0,
                0,
                0,
                1,
                3,
                5,
                10,
                15,
                20,
                20
        };

        /**
         * The VIP gaps match the normal table up to a count of 4 and then stay at 3 s, where the
         * normal table rises to 20 s.
         */
        private static final int[] vipDelays = new int[]{
                0,
                0,
                0,
                1,
                3,
                3,
                3,
                3,
                3,
                3
        };

        /**
         * Row 0 is for normal users and row 1 for VIP users, selected by vipIndex.
         */
        private static final int[][] delayTables = new int[][]{
                normalDelays, vipDelays
        };
        /**
         * Defaults to 0, so the normal table applies until setVip is called.
         */
        private int vipIndex;

        /**
         * Null until the first validate; afterwards it holds the content, count and time of the
         * last accepted send.
         */
        private SendMsgPair lastSend;


        public void setVip(boolean isVip) {
            vipIndex = isVip ? 1 : 0;
        }

        /**
         * 距上次发送超过22s时重置次数为0，
         * 否则按发送次数从延时时间表取值，次数超过表长时取最后一项
         * 消息间隔小于上面得到的时间判断为过于频繁 否则有效
         * 相同消息 5s内 判断为重复
         */
        public SendMsgErrorCode validate(String content) {
            long now = System.currentTimeMillis();
            if (lastSend != null) {
                long lastSendMills = lastSend.getSendTimeMills();
                int lastSendCounts = lastSend.getSendTimes();
                long interval = now - lastSendMills;
                int[] delayTable = delayTables[vipIndex];
                // Counts past the end of the table reuse the last entry: a count of 12 on the
                // 10-entry normal table gives 20.
                int delay = delayTable.length <= lastSendCounts ? delayTable[delayTable.length - 1] : delayTable[lastSendCounts];
                long minIntervalInMills = delay * 1000;
                // After more than 22 s of silence the count is reset and the computed delay is
                // ignored. The duplicate test below cannot fire then either, since the interval
                // already exceeds 5 s.
                if (interval > 22 * 1000) {
                    lastSend.setSendTimes(0);
                } else if (interval < minIntervalInMills) {
                    Logger2.error("sendRule" + interval + "," + minIntervalInMills);
                    return SendMsgErrorCode.CODE_FREQ;
                }
                String lastContent = lastSend.getContent();
                // This runs after the rate test, so it only catches sends the rate allows. For
                // example, with a count below 3 the delay is 0, and the same text 4 s later
                // returns CODE_DUPLICATE.
                if (interval < 5 * 1000 && lastContent.equals(content)) {
                    return SendMsgErrorCode.CODE_DUPLICATE;
                }
            } else {
                // A first send passes without any checks and just creates the record.
                lastSend = new SendMsgPair();
            }
            // Reached only when the send is accepted; the count and time recorded here drive the
            // next call.
            lastSend.setContent(content);
            lastSend.addSendTime();
            lastSend.setSendTimeMills(now);
            return SendMsgErrorCode.CODE_VALID;
        }

    }


    /**
     * buildParam and doSend read these public fields when the pipeline runs after a successful
     * precheck, not when the observable is created.
     */
    public static class SendMsgRequest extends RequestParams {
        public String content;
        public int roomId;
        public boolean sportRoom;
    }

    /**
     * onError receives the server's reply only for server-side rejections; for local checks and
     * network failures the bean is null.
     */
    public interface SendMsgCallback extends Callback2 {
        void onSuccess(PollMsgBean pollMsgBean);

        void onError(PollMsgBean pollMsgBean, SendMsgErrorCode sendMsgErrorCode, Throwable e);
    }

    /**
     * pollMsgBean stays null when the one-argument constructor is used, which is the case for
     * precheck failures.
     */
    private static class SendMsgException extends SendException {
        private PollMsgBean pollMsgBean;

        public SendMsgException(SendMsgErrorCode sendMsgErrorCode) {
            super(sendMsgErrorCode);
        }


        public SendMsgException(SendMsgErrorCode sendMsgErrorCode, PollMsgBean pollMsgBean) {
            this(sendMsgErrorCode);
            this.pollMsgBean = pollMsgBean;
        }
    }
}
