/*
 * Checks the sender of an incoming IM message against the current session and pairs it with the
 * full local user list. createObservable emits the sender from SenderParams, replaces it with null
 * when it is the logged-in user, then reads all local IM users and emits one pair of sender and
 * list. createSubscriber passes both halves to a SenderCallback.
 */
package com.selterel.basedomain.biz.im;

import android.util.Pair;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.store.UserSession;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SenderSyncUseCase extends RxUseCase<ImApi, RequestParams, Callback2, Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>{

    @Inject
    public SenderSyncUseCase(ImApi repository) {
        super(repository);
    }

    @Override
    public Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> createObservable(RequestParams params, final Callback2 callback2) {
        final SenderParams senderParams = (SenderParams) params;
        // Null params are accepted and yield a null sender; RxJava 1 lets just emit null, and the
        // pair is still built with the user list.
        return Observable.just(senderParams != null ? senderParams.getSender() : null)
                .map(new Func1<ImMessageBean.SenderInfoBean, ImMessageBean.SenderInfoBean>() {
                    @Override
                    public ImMessageBean.SenderInfoBean call(ImMessageBean.SenderInfoBean sender) {
                        if (sender != null) {
                            // 排除自己
                            UserSession session = repository.getUserSession();
                            // The int sender uid is turned into a string and compared with the
                            // session uid. A sender uid of 42 against session uid "42" becomes
                            // null. A missing session or user info keeps the sender.
                            if (session != null && session.getUserInfo() != null
                                    && String.valueOf(sender.getUid()).equals(session.getUserInfo().getUid())) {
                                sender = null;
                            }
                        }
                        return sender;
                    }
                })
                .flatMap(new Func1<ImMessageBean.SenderInfoBean, Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>>() {
                    @Override
                    public Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> call(final ImMessageBean.SenderInfoBean sender) {
                        // getAllImUsers is called inside flatMap, so the local list is read each
                        // time a sender arrives, not when the observable is built.
                        return repository.getAllImUsers().map(new Func1<List<ImUserInfoBean>, Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>() {
                            @Override
                            public Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> call(List<ImUserInfoBean> list) {
                                return new Pair<>(sender, list);
                            }
                        });
                    }
                });


    }

    @Override
    public Subscriber<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> createSubscriber(RequestParams params, final Callback2 callback2) {
        // Null is allowed here and skips the callback; any type other than SenderCallback makes
        // the cast throw.
        final SenderCallback callback = (SenderCallback) callback2;
        return new WeakSubscriber<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>() {
            @Override
            public void handleNext(Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> pair) {
                super.handleNext(pair);
                if (callback != null) {
                    // The sender may be null here, either because none was given or because it was
                    // the current user.
                    callback.onSenderSynced(pair.first, pair.second);
                }
            }
        };
    }

    public static class SenderParams extends RequestParams {

        private ImMessageBean.SenderInfoBean sender;

        public ImMessageBean.SenderInfoBean getSender() {
            return sender;
        }

        public void setSender(ImMessageBean.SenderInfoBean sender) {
            this.sender = sender;
        }
    }

    public interface SenderCallback extends Callback2 {

        void onSenderSynced(ImMessageBean.SenderInfoBean sender, List<ImUserInfoBean> localList);
    }
}
