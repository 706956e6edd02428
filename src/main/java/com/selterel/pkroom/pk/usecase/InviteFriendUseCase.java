/*
 * Sends an invite for one friend id through PkRepository.inviteFriend and returns the raw
 * BaseBean<Integer> response to an InviteCallback. The observable from inviteFriend is consumed by
 * the subscriber from createObserver. That subscriber passes the response to onSuccess and
 * failures to onError, and does nothing when the callback is null. The overrides only cast the
 * generic params and callback to InviteFriendReq and InviteCallback.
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

public class InviteFriendUseCase extends BasePresenter2<PkRepository, InviteFriendUseCase.InviteFriendReq, InviteFriendUseCase.InviteCallback, BaseBean<Integer>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return inviteFriend((InviteFriendReq) params, (InviteCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((InviteFriendReq) params, (InviteCallback) options);
    }

    public Observable<BaseBean<Integer>> inviteFriend(InviteFriendReq req, InviteCallback callback) {
        // The response is not unwrapped or inspected, so onSuccess only means the call returned.
        // Reading what the wrapper reports is left to the callback.
        return ((PkRepository) model).inviteFriend(req.friendId);
    }

    public LoggingSubscriber<BaseBean<Integer>> createObserver(InviteFriendReq req, final InviteCallback callback) {
        return new LoggingSubscriber<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> o) {
                super.onNext(o);
                if (callback != null) {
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

    public interface InviteCallback extends RequestCallback {
        void onSuccess(BaseBean<Integer> baseBean);

        void onError(Throwable throwalbe);
    }

    public static class InviteFriendReq extends RequestParams implements Serializable {

        /**
         * Sent to the repository unchanged, with no null or empty check.
         */
        public String friendId;


        public InviteFriendReq(String friendId) {
            this.friendId = friendId;
        }
    }
}
