/*
 * Checks a chat message locally, sends it to the room, and turns the server reply into either
 * success or a typed error. It then enriches the reply and pushes it to the presenter on the main
 * thread. createObservable runs sendMessage, which chains validateAsync and then buildSendFlow.
 * createSubscriber maps the outcome onto SendMsgCallback. State shared across sends is lastSent,
 * which rejects repeated text, and messageListener, which setMessageListener must fill for replies
 * to be pushed. Subclasses may override checkRateLimit and onMessageSent.
 */
package com.selterel.basedomain.biz;

import android.support.annotation.NonNull;

import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.biz.msg.MsgPresenter;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.SendMsgErrorCode;
import com.selterel.basedomain.entity.clean.SendMsgPair;
import com.selterel.basedomain.entity.clean.SendMsgParam;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SendMsgUseCase extends RxUseCase<OnlineUserApi, RequestParams, Callback2, Object>{

    /**
     * Text and time of the last message that passed validation. It is updated before the server
     * replies, so a send the server later rejects still counts for the duplicate check.
     */
    private SendMsgPair lastSent;
    private PollMsgEnricherProvider messageProcessor;
    /**
     * Optional. While it is null, successful replies are not pushed anywhere but still reach the
     * callback.
     */
    private MsgPresenter messageListener;

    public static class SendMsgRequest extends RequestParams {
        public int roomId;
        public String content;
        public boolean sportRoom;
    }

    public interface SendMsgCallback extends Callback2 {
        void onSuccess(PollMsgBean pollMsgBean);

        void onFailure(PollMsgBean pollMsgBean, SendMsgErrorCode errorCode, Throwable throwable);
    }

    @Inject
    public SendMsgUseCase(OnlineUserApi onlineUserApi, PollMsgEnricherProvider messageProcessor) {
        super(onlineUserApi);
        this.messageProcessor = messageProcessor;
    }

    public void setMessageListener(MsgPresenter messageListener) {
        this.messageListener = messageListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createCallbackSubscriber((SendMsgRequest) requestParams, (SendMsgCallback) callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return sendMessage((SendMsgRequest) requestParams, (SendMsgCallback) callback);
    }

    /**
     * 先做本地校验，通过后再发送消息
     */
    public Observable<PollMsgBean> sendMessage(final SendMsgRequest request, SendMsgCallback callback) {
        // validateAsync either emits true or errors. The filter therefore passes its single value,
        // and flatMap starts the network send only after validation succeeded. Validation errors
        // skip the send and go straight to the subscriber.
        return validateAsync(request)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(Boolean aBoolean) {
                        return buildSendFlow(request);
                    }
                });
    }

    private Observable<PollMsgBean> buildSendFlow(SendMsgRequest request) {
        SendMsgParam param = buildParam(request);
        // A reply whose resolved code is not CODE_SUCCESS becomes a SendMsgException that carries
        // the reply, so the subscriber can still show it. Successful replies are enriched for the
        // room and then moved to the main thread.
        return repository.sendMsg(param)
                .flatMap(new Func1<PollMsgBean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(PollMsgBean pollMsgBean) {
                        SendMsgErrorCode errorCode = resolveErrorCode(pollMsgBean);
                        return isSuccess(errorCode) ? Observable.just(pollMsgBean) : Observable.<PollMsgBean>error(new SendMsgException(errorCode, pollMsgBean));
                    }
                })
                .flatMap(messageProcessor.createEnricher(request.roomId))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PollMsgBean>() {
                    @Override
                    public void call(PollMsgBean pollMsgBean) {
                        // Runs after observeOn, so the presenter receives the enriched message on
                        // the Android main thread.
                        if (messageListener != null)
                            messageListener.pushPollMsg(pollMsgBean);
                    }
                });
    }

    @NonNull
    private SendMsgParam buildParam(SendMsgRequest request) {
        SendMsgParam param = new SendMsgParam();
        param.setRoomId(request.roomId);
        param.setContent(request.content);
        param.setSportRoom(request.sportRoom);
        param.setVia("android");
        return param;
    }

    private Observable<Boolean> validateAsync(final SendMsgRequest request) {
        // Observable.create defers the check until subscription. checkSendRules and its update of
        // lastSent therefore run once per subscribe, not when sendMessage is called.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                SendMsgErrorCode errorCode = checkSendRules(request);
                if (errorCode != SendMsgErrorCode.CODE_VALID) {
                    subscriber.onError(new SendMsgException(errorCode));
                } else {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }

        });
    }

    /**
     * 校验本地配置
     */
    private SendMsgErrorCode checkSendRules(SendMsgRequest request) {
        // Starts as CODE_LOGIN, so a session that is not logged in fails without reaching the rate
        // or duplicate checks.
        SendMsgErrorCode errorCode = SendMsgErrorCode.CODE_LOGIN;
        //当前的会话是否登录
        if (repository.getUserSession().isLoggedIn()) {
            //校验发送速率
            errorCode = checkRateLimit(request);
            //速率限制的校验通过
            if (errorCode == SendMsgErrorCode.CODE_VALID) {
                long now = System.currentTimeMillis();
                if (lastSent == null) {
                    lastSent = new SendMsgPair();
                    lastSent.setSendTimeMills(now);
                    lastSent.setContent(request.content);
                    errorCode = SendMsgErrorCode.CODE_VALID;
                } else {
                    //最近一条消息的发送时间
                    final long lastTimeMills = lastSent.getSendTimeMills();
                    final String lastMsg = lastSent.getContent();
                    // Rejects the same text repeated within 5000 ms of the last accepted message.
                    // Example: "hi" is accepted at t=0. "hi" at t=3000 gives CODE_DUPLICATE and
                    // leaves lastSent untouched, so "hi" at t=5001 is accepted and becomes the new
                    // lastSent.
                    if (now - lastTimeMills <= 5000 && lastMsg.equals(request.content)) {
                        errorCode = SendMsgErrorCode.CODE_DUPLICATE;
                    } else {
                        lastSent.setSendTimeMills(now);
                        lastSent.setContent(request.content);
                        errorCode = SendMsgErrorCode.CODE_VALID;
                    }
                }
            }
        }
        return errorCode;
    }

    /**
     * Hook for subclasses. Any result other than CODE_VALID is returned as the validation error
     * and blocks the send.
     */
    protected SendMsgErrorCode checkRateLimit(SendMsgRequest request) {
        //默认不限制，子类可覆盖
        return SendMsgErrorCode.CODE_VALID;
    }

    private boolean isSuccess(SendMsgErrorCode code) {
        return code == SendMsgErrorCode.CODE_SUCCESS;
    }

    /**
     * 转换错误码，根据消息体
     */
    private SendMsgErrorCode resolveErrorCode(PollMsgBean pollMsgBean) {
        // Only a server success code is refined further. A blocked reply becomes CODE_BLOCK, an
        // isValid of 0 becomes CODE_BIND, and anything else stays CODE_SUCCESS, the only code
        // isSuccess accepts.
        SendMsgErrorCode errorCode = SendMsgErrorCode.checkErrorCode(pollMsgBean.getErrCode());
        if (errorCode == SendMsgErrorCode.CODE_SUCCESS) {
            if (pollMsgBean.isBlock()) {
                errorCode = SendMsgErrorCode.CODE_BLOCK;
            } else if (pollMsgBean.getIsValid() == 0) {
                errorCode = SendMsgErrorCode.CODE_BIND;
            } else {
                errorCode = SendMsgErrorCode.CODE_SUCCESS;
            }
        }
        return errorCode;
    }

    public Subscriber<PollMsgBean> createCallbackSubscriber(SendMsgRequest request, SendMsgCallback callback) {
        return new WeakSubscriber<PollMsgBean>() {
            @Override
            public void onNext(PollMsgBean pollMsgBean) {
                super.onNext(pollMsgBean);
                // A null reply is dropped; neither onMessageSent nor the callback fires.
                if (pollMsgBean != null) {
                    onMessageSent(pollMsgBean);
                    if (callback != null) {
                        callback.onSuccess(pollMsgBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    SendMsgErrorCode code;
                    PollMsgBean pollMsgBean = null;
                    // Validation and server failures arrive as SendMsgException with their code,
                    // and server failures also carry the reply. Any other throwable is reported as
                    // CODE_NETERROR with no reply.
                    if (e != null && e instanceof SendMsgException) {
                        code = ((SendMsgException) e).sendMsgErrorCode;
                        pollMsgBean = ((SendMsgException) e).pollMsgBean;
                    } else {
                        code = SendMsgErrorCode.CODE_NETERROR;
                    }
                    callback.onFailure(pollMsgBean, code, e);
                    // Runs only when a callback exists. It covers server rejections that carried a
                    // reply, never local validation errors.
                    if (pollMsgBean != null) {
                        onMessageSent(pollMsgBean);
                    }
                }
            }
        };
    }

    /**
     * for children class need to callback after message sent
     */
    protected void onMessageSent(PollMsgBean pollMsgBean) {

    }

    /**
     * Carries the error code and the optional server reply from the observable chain to onError in
     * createCallbackSubscriber. getMessage exposes only the code.
     */
    private static class SendMsgException extends Exception {
        private SendMsgErrorCode sendMsgErrorCode;
        private PollMsgBean pollMsgBean;

        public SendMsgException(SendMsgErrorCode sendMsgErrorCode) {
            this(sendMsgErrorCode, null);
        }

        public SendMsgException(SendMsgErrorCode sendMsgErrorCode, PollMsgBean pollMsgBean) {
            this.sendMsgErrorCode = sendMsgErrorCode;
            this.pollMsgBean = pollMsgBean;
        }

        @Override
        public String getMessage() {
            return "errorCode:" + sendMsgErrorCode.toString();
        }
    }

}
