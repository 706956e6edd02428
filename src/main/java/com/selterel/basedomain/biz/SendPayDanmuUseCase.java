/*
 * Sends a paid danmu message to a room and turns the server result into a chat message shown
 * locally. createObservable runs sendDanmu. It calls the repository, rejects any result other than
 * 1 with a SendDanmuException, and builds a PollMsgBean from the request and the session user. It
 * then passes that bean through the room's enricher. The subscriber from createSubscriber reports
 * each emitted message to the callback's onError with code 1. It also pushes the message to
 * messageListener when setMessageListener has provided one.
 */
package com.selterel.basedomain.biz;

import android.support.annotation.NonNull;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.DanmuApi;
import com.selterel.basedomain.biz.msg.MsgPresenter;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.SendDanmuResBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SendPayDanmuUseCase extends RxUseCase<DanmuApi, RequestParams, Callback2, Object>{
    private PollMsgEnricherProvider messageProcessor;
    private MsgPresenter messageListener;

    @Inject
    public SendPayDanmuUseCase(DanmuApi danmuApi, PollMsgEnricherProvider messageProcessor) {
        super(danmuApi);
        this.messageProcessor = messageProcessor;
    }

    public static class PayDanmuRequest extends RequestParams {
        private int roomId;
        private String content;
        private boolean anchor;

        public int getRoomId() {
            return roomId;
        }

        public String getContent() {
            return content;
        }
    }

    public interface PayDanmuCallback extends Callback2 {
        void onError(int errorCode);
    }

    public void setMessageListener(MsgPresenter messageListener) {
        this.messageListener = messageListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createCallbackSubscriber((PayDanmuRequest) requestParams, (PayDanmuCallback) callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return sendDanmu((PayDanmuRequest) requestParams, (PayDanmuCallback) callback);
    }

    /**
     * 发送弹幕，异步
     */
    public Observable<PollMsgBean> sendDanmu(final PayDanmuRequest request, final PayDanmuCallback callback) {
        // Item type, colour and the two numeric arguments are the same for every call; only the
        // room id and content come from the request.
        return repository.sendDanmu(request.getRoomId(), "appbs", request.getContent(), "0xffffff", 1, 4)
                .flatMap(new Func1<SendDanmuResBean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(SendDanmuResBean sendDanmuResBean) {
                        int resultCode = sendDanmuResBean.getResult();
                        // A result of 1 is treated as success. Any other value becomes the code
                        // that handleError delivers to the callback.
                        return resultCode == 1 ? Observable.just(buildPollMessage(request, sendDanmuResBean)) : Observable.<PollMsgBean>error(new SendDanmuException(resultCode));
                    }
                })
                .flatMap(messageProcessor.createEnricher(request.roomId));

    }

    @NonNull
    private PollMsgBean buildPollMessage(PayDanmuRequest request, SendDanmuResBean sendDanmuResBean) {
        PollMsgBean pollMsgBean = new PollMsgBean();
        // anchor gives the sender a fixed alias; otherwise the alias stays empty.
        pollMsgBean.setAliaName(request.anchor ? "主播" : "");
        UserBean userBean = new UserBean();
        UserSession session = repository.getUserSession();
        // User fields stay unset when there is no session or no user info, and the message is
        // still built.
        if (session != null) {
            UserInfoBean userInfoBean = session.getUserInfo();
            if (userInfoBean != null) {
                userBean.setUsername(userInfoBean.getUsername());
                userBean.setAvatar(userInfoBean.getAvatar());
                userBean.setNewGrade(userInfoBean.getNewGrade());
                userBean.setUid(userInfoBean.getUid());
            }
        }
        // The vip type comes from the profiles in the server reply, not from the local session.
        SendDanmuResBean.ProfilesBean profilesBean = sendDanmuResBean.getProfiles();
        if (profilesBean != null) {
            userBean.setViptype(profilesBean.getVipType());
        }
        pollMsgBean.setUser(userBean);
        pollMsgBean.setContent(request.getContent());
        // The item type matches the value sent to the server, and the message type is always gift.
        pollMsgBean.setItemType("appbs");
        pollMsgBean.setType("gift");
        return pollMsgBean;
    }

    public Subscriber<PollMsgBean> createCallbackSubscriber(PayDanmuRequest request, PayDanmuCallback callback) {
        return new WeakSubscriber<PollMsgBean>() {
            @Override
            public void handleNext(PollMsgBean pollMsgBean) {
                super.handleNext(pollMsgBean);
                if (callback != null) {
                    // Success is reported through onError with code 1, the same value sendDanmu
                    // accepts as a successful result. Callers tell outcomes apart by the code
                    // alone.
                    callback.onError(1);
                }
                if (messageListener != null) {
                    messageListener.pushPollMsg(pollMsgBean);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // -1 is passed for any error that is not a SendDanmuException.
                    int code = -1;
                    if (e != null && e instanceof SendDanmuException) {
                        code = ((SendDanmuException) e).code;
                    }
                    callback.onError(code);
                }
            }
        };
    }

    /**
     * Carries the server's result code, any value other than 1, from sendDanmu to handleError.
     */
    public class SendDanmuException extends Exception {

        private int code;

        public SendDanmuException(int code) {
            this.code = code;
        }

    }
}
