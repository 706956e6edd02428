/*
 * Calls PkRepository.rejectFriendInvite with the friend id taken from the request.
 * createObservable and createCallbacks cast the generic params and callback to
 * RejectFriendInviteReq and RejectCallback. They then delegate to rejectFriendInvite for the
 * request and to createObserver for the subscriber. The subscriber sends each emitted response to
 * onSuccess and any stream failure to onError, and calls neither when the callback is null.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * Use case built on PkRepository.rejectFriendInvite(friendId); the response wrapper goes to a
 * RejectCallback unchanged.
 */
public class RejectFriendInviteUseCase extends BasePresenter2<PkRepository, RejectFriendInviteUseCase.RejectFriendInviteReq, RejectFriendInviteUseCase.RejectCallback, BaseBean<Integer>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return rejectFriendInvite((RejectFriendInviteReq) params, (RejectCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((RejectFriendInviteReq) params, (RejectCallback) options);
    }

    public Observable<BaseBean<Integer>> rejectFriendInvite(RejectFriendInviteReq req, RejectCallback callback) {
        // No mapping is applied, so reading what the response wrapper contains is left to the
        // callback.
        return ((PkRepository) model).rejectFriendInvite(req.friendId);
    }

    public LoggingSubscriber<BaseBean<Integer>> createObserver(RejectFriendInviteReq req, final RejectCallback callback) {
        return new LoggingSubscriber<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> o) {
                super.onNext(o);
                if (callback != null) {
                    // Runs for every emitted response regardless of its contents.
                    callback.onSuccess(o);
                }

            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    public interface RejectCallback extends RequestCallback {
        void onSuccess(BaseBean<Integer> baseBean);

        void onError(Throwable throwalbe);
    }

    public static class RejectFriendInviteReq extends RequestParams implements Serializable {

        /**
         * Passed unchanged to rejectFriendInvite, including when it is null or empty.
         */
        public String friendId;


        public RejectFriendInviteReq(String friendId) {
            this.friendId = friendId;
        }
    }
}
