/*
 * Wraps the acceptFriendInvite repository call as a use case on the BasePresenter2 base. The
 * untyped createObservable and createCallbacks overrides cast their arguments to this class's
 * request and callback types and pass them to request and createCallback, so a caller must supply
 * an AcceptFriendInviteReq and an AcceptFriendInviteCallback. The subscriber from createCallback
 * runs LoggingSubscriber's own handling first, then forwards each emitted BaseBean or error to the
 * callback.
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
 * 接受pk的邀请
 */
public class AcceptFriendInviteUseCase extends BasePresenter2<PkRepository, AcceptFriendInviteUseCase.AcceptFriendInviteReq, AcceptFriendInviteUseCase.AcceptFriendInviteCallback, BaseBean<Integer>> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        // Passing any other RequestParams or RequestCallback type fails here with a
        // ClassCastException.
        return request((AcceptFriendInviteReq) request, (AcceptFriendInviteCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((AcceptFriendInviteReq) request, (AcceptFriendInviteCallback) callback);
    }

    /**
     * Sends friendId through acceptFriendInvite. The whole BaseBean reaches the callback unmapped, so the
     * caller reads its data itself. The callback argument is not used here, because results go
     * through createCallback.
     */
    public Observable<BaseBean<Integer>> request(AcceptFriendInviteReq requestValues, AcceptFriendInviteCallback callback) {
        return ((PkRepository) model).acceptFriendInvite(requestValues.friendId);
    }

    public LoggingSubscriber<BaseBean<Integer>> createCallback(final AcceptFriendInviteReq requestValues, final AcceptFriendInviteCallback callback) {
        return new LoggingSubscriber<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> response) {
                super.onNext(response);
                // A null callback is allowed; the response then reaches only LoggingSubscriber's
                // handling.
                if (callback != null)
                    callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null)
                    callback.onError(e);
            }
        };
    }

    public interface AcceptFriendInviteCallback extends RequestCallback {
        void onSuccess(BaseBean<Integer> response);

        void onError(Throwable throwable);
    }

    /**
     * friendId is passed unchanged as the only argument of the repository call.
     */
    public static class AcceptFriendInviteReq extends RequestParams implements Serializable {
        public String friendId;

        public AcceptFriendInviteReq(String friendId) {
            this.friendId = friendId;
        }
    }
}
