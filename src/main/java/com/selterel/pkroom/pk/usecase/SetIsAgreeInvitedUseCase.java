/*
 * Passes one boolean, taken from SetIsAgreeInvitedReq, to PkRepository.setIsAgreeInvited and
 * delivers the outcome to an AgreeCallback. The overrides cast the generic params and callback to
 * these types, so other RequestParams or RequestCallback types throw ClassCastException.
 * createObserver's subscriber sends each response to onSuccess and stream failures to onError, and
 * calls nothing when the callback is null.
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
 * Sends the isAgree flag through PkRepository.setIsAgreeInvited and returns the response wrapper to an
 * AgreeCallback.
 */
public class SetIsAgreeInvitedUseCase extends BasePresenter2<PkRepository, SetIsAgreeInvitedUseCase.SetIsAgreeInvitedReq, SetIsAgreeInvitedUseCase.AgreeCallback, BaseBean<Integer>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return setIsAgreeInvited((SetIsAgreeInvitedReq) params, (AgreeCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((SetIsAgreeInvitedReq) params, (AgreeCallback) options);
    }

    public Observable<BaseBean<Integer>> setIsAgreeInvited(SetIsAgreeInvitedReq req, AgreeCallback callback) {
        // req.isAgree is private but readable here because the request class is nested inside this
        // class. A null req throws NullPointerException before any request is built.
        return ((PkRepository) model).setIsAgreeInvited(req.isAgree);
    }

    public LoggingSubscriber<BaseBean<Integer>> createObserver(SetIsAgreeInvitedReq req, final AgreeCallback callback) {
        return new LoggingSubscriber<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> o) {
                super.onNext(o);
                if (callback != null) {
                    // Reached for every emitted response, whatever it reports; only stream
                    // failures take the onError path.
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

    public static class SetIsAgreeInvitedReq extends RequestParams implements Serializable {

        /**
         * Private and has no setter, so the flag is fixed when the request is created.
         */
        private boolean isAgree;

        public SetIsAgreeInvitedReq(boolean isAgree) {
            this.isAgree = isAgree;
        }
    }

    public interface AgreeCallback extends RequestCallback {
        void onSuccess(BaseBean<Integer> baseBean);

        void onError(Throwable throwalbe);
    }
}
