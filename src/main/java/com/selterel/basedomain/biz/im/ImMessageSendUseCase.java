/*
 * Sends one IM chat message as an RxJava use case. sendMessage first checks the user session.
 * prepareMessage then builds a new message from content and type, or marks a passed-in message as
 * a retry. sendToServer finally posts the message through the inherited repository. On success the
 * stream emits the same message object twice, once pending and once after the server accepts it,
 * and stores it through ImDao. Failures after the message is built become an ImException carrying
 * that message, and createSendSubscriber maps both outcomes onto ImMessageSendCallback.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Desc: 发送IM聊天信息
 */
public class ImMessageSendUseCase extends
        RxUseCase<ImApi, ImMessageSendUseCase.ImMessageSendParams, ImMessageSendUseCase.ImMessageSendCallback, ImMessageBean> {

    /**
     * Local message store, written once when a send succeeds and once when it fails.
     */
    private ImDao imRepository;
    /**
     * Builds new outgoing messages from the content, the type and the session user.
     */
    private EntityMapper entityMapper;

    /**
     * Base-class hook: each subscription gets a subscriber from createSendSubscriber with the same
     * params and callback.
     */
    @Override
    public Subscriber<ImMessageBean> createSubscriber(ImMessageSendParams requestParams, ImMessageSendCallback callback) {
        return createSendSubscriber(requestParams, callback);
    }

    /**
     * Base-class hook; sendMessage does not use the callback when it builds the stream.
     */
    @Override
    public Observable<ImMessageBean> createObservable(ImMessageSendParams requestParams, ImMessageSendCallback callback) {
        return sendMessage(requestParams, callback);
    }

    /**
     * Only the ImApi goes to the superclass; the store and mapper are kept in this class.
     */
    @Inject
    public ImMessageSendUseCase(ImDao imRepository,
                                ImApi imRepository2, EntityMapper entityMapper) {
        super(imRepository2);
        this.entityMapper = entityMapper;
        this.imRepository = imRepository;
    }

    /**
     * 发送IM聊天信息
     */
    public Observable<ImMessageBean> sendMessage(ImMessageSendParams imMessageSend, ImMessageSendCallback callback) {
        // The login check runs first, so a logged-out user gets ImException(3) and no message is
        // built, stored or sent. Such errors skip the failure handling in sendToServer, so this
        // class attaches no failed message to them.
        return ensureLoggedIn(imMessageSend)
                .flatMap(new Func1<ImMessageSendParams, Observable<ImMessageBean>>() {
                    @Override
                    public Observable<ImMessageBean> call(ImMessageSendParams imMessageSendParams) {
                        return prepareMessage(imMessageSendParams);
                    }
                });
    }

    /**
     * 封装待发送的聊天对象
     */
    private Observable<ImMessageBean> prepareMessage(ImMessageSendParams imMessageSend) {
        return
        Observable.just(imMessageSend)
                .map(new Func1<ImMessageSendParams, ImMessageBean>() {
                    @Override
                    public ImMessageBean call(ImMessageSendParams sendParams) {
                        // A non-null message means a resend: content and messageType are ignored
                        // and the same object is reused, flagged as a retry.
                        ImMessageBean message = sendParams.message;
                        if (message == null) {
                            // The sender's details come from the user of the current session.
                            UserInfoBean userInfoConfig = repository.getUserSession().getUserInfo();
                            message = entityMapper.convertSendMsg(sendParams.content,
                                    sendParams.messageType, userInfoConfig);
                        } else {
                            message.setRetry(true);
                        }
                        // New and resent messages alike are reset to the pending, not-wrong state
                        // before any network work.
                        message.setLoading(true);
                        message.setWrong(false);
                        return message;
                    }
                })
                .flatMap(new Func1<ImMessageBean, Observable<ImMessageBean>>() {
                    @Override
                    public Observable<ImMessageBean> call(ImMessageBean message) {
                        // concat emits the pending message at once and subscribes to the server
                        // call only afterwards. Subscribers therefore see the pending state first,
                        // then the accepted message; on failure only the first emission comes
                        // before the error.
                        return Observable.concat(Observable.just(message), sendToServer(message));
                    }
                });

    }

    /**
     * 发送IM聊天请求
     */
    private Observable<ImMessageBean> sendToServer(final ImMessageBean message) {
        return Observable.just(message)
                .flatMap(new Func1<ImMessageBean, Observable<BaseBean<ImMessageBean>>>() {
                    @Override
                    public Observable<BaseBean<ImMessageBean>> call(ImMessageBean sendRequest) {
                        ImMessageBean.MsgBean msgBean = sendRequest.getMsg();
                        // Only the recipient uid and the content go to the server; the other
                        // fields of the message stay local.
                        return repository.sendImMessage(msgBean.getToUid(), msgBean.getContent());
                    }
                })
                .flatMap(new Func1<BaseBean<ImMessageBean>, Observable<ImMessageBean>>() {
                    @Override
                    public Observable<ImMessageBean> call(BaseBean<ImMessageBean> resultBaseBean) {
                        // Only a non-null response with code 0 counts as success. For example,
                        // code 5 becomes ImException(5) with the server's message text, and a null
                        // response becomes code 1.
                        boolean isValid = resultBaseBean != null
                                && resultBaseBean.getCode() == 0;
                        if (isValid) {
                            message.setLoading(false);
                            return Observable.just(message);
                        } else {
                            return Observable.error(toImException(resultBaseBean));
                        }
                    }
                })
                .doOnNext(new Action1<ImMessageBean>() {
                    @Override
                    public void call(ImMessageBean message) {
                        saveLocal(message);
                    }

                    private void saveLocal(final ImMessageBean imMessageBean) {
                        // Save errors are printed and swallowed, so a store failure never turns an
                        // accepted message into an error.
                        try {
                            //存入留言表
                            imRepository.saveMessage(imMessageBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ImMessageBean>>() {
                    @Override
                    public Observable<? extends ImMessageBean> call(Throwable throwable) {
                        // Failures that are not ImException, such as an I/O error from the
                        // request, are wrapped with code -100 so callers receive an ImException
                        // from here.
                        ImException imException =(throwable instanceof ImException)?((ImException)throwable):
                                new ImException(-100, throwable);
                        // The message is marked failed and stored in that state before the error
                        // moves on, and the exception carries it so a resend can pass it back as
                        // params.message.
                        message.setLoading(false);
                        message.setWrong(true);

                        //消息发送失败，更新数据库
                        imRepository.saveMessage(message);
                        imException.setWrongMsg(message);

                        return Observable.error(imException);
                    }
                });
    }

    /**
     * Each successful send calls onSuccess twice with the same object, first pending and then
     * accepted. Only ImException errors reach onFailure; any other throwable goes to the
     * superclass alone.
     */
    public Subscriber<ImMessageBean> createSendSubscriber(
            ImMessageSendParams imMessageSend, final ImMessageSendCallback imSendCallback) {
        return new WeakSubscriber<ImMessageBean>() {
            @Override
            public void onNext(ImMessageBean message) {
                super.onNext(message);
                Logger2.error("onnext===========" + message);
                if (imSendCallback != null) {
                    imSendCallback.onSuccess(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ImException) {
                    ImException imException = (ImException) e;
                    int code = imException.getCode();
                    String msg = imException.getErrormsg();
                    ImMessageBean wrongMsg = imException.getWrongMsg();

                    if (imSendCallback != null) {
                        imSendCallback.onFailure(code, msg, wrongMsg);
                    }
                }
            }
        };
    }

    /**
     * The session is read when the stream is subscribed, not when it is built.
     */
    private Observable<ImMessageSendParams> ensureLoggedIn(final ImMessageSendParams imMessageSend) {
        return Observable.just(imMessageSend)
                .flatMap(new Func1<ImMessageSendParams, Observable<ImMessageSendParams>>() {
                    @Override
                    public Observable<ImMessageSendParams> call(ImMessageSendParams send) {
                        return !repository.getUserSession().isLoggedIn()
                                ? Observable.<ImMessageSendParams>error(new ImException(3))
                                : Observable.just(send);
                    }
                });
    }

    //公用的异常处理
    private ImException toImException(BaseBean<ImMessageBean> imResult) {
        // Defaults used when the response is null: code 1 and no message text.
        int code = 1;
        String message = null;
        if (imResult != null) {
            code = imResult.getCode();
            message = imResult.getMessage();
        }

        ImException exception = new ImException(code);
        exception.setErrormsg(message);
        return exception;
    }

    public static class ImMessageSendParams extends RequestParams {
        public String content;
        public int messageType;
        //重发的消息对象，为null表示创建一个新的消息对象
        public ImMessageBean message;

        /**
         * message stays null here, which means a new message; assign the public field afterwards
         * to resend an existing one.
         */
        public ImMessageSendParams(int messageType, String content) {
            this.messageType = messageType;
            this.content = content;
        }
    }

    /**
     * onSuccess may fire twice for one send. For failures after the message is built, wrongMsg is
     * that message, already marked wrong and saved.
     */
    public interface ImMessageSendCallback extends Callback2 {

        void onSuccess(ImMessageBean message);

        void onFailure(int code, String errMsg, ImMessageBean wrongMsg);
    }


}
