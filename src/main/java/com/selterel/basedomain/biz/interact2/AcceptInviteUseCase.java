/*
 * Wraps the acceptInvite API call in the RxUseCase pattern. createObservable supplies the request
 * for the given interactId, and createSubscriber supplies a WeakSubscriber that reports the
 * outcome through the callback's single onSuccess(int) method. A reply passes the server's code,
 * and any error becomes -1, so callers must tell the two apart by value.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Accepts one invite through acceptInvite and passes the reply code to the callback as an int.
 */
public class AcceptInviteUseCase extends RxUseCase<LiveApi, AcceptInviteUseCase.AcceptInviteParams, AcceptInviteUseCase.AcceptInviteCallback, Integer> {

    public interface AcceptInviteCallback extends Callback2 {
        void onSuccess(int data);
    }

    /**
     * interactId is a public, writable field that is read only in createObservable, so its value
     * at that moment is what the API receives.
     */
    public static class AcceptInviteParams extends RequestParams {
        public int interactId;

        public AcceptInviteParams(int interactId) {
            this.interactId = interactId;
        }
    }

    @Inject
    public AcceptInviteUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<Integer> createObservable(final AcceptInviteParams requestValues, AcceptInviteCallback callback) {
        // interactId is passed to the API unchanged.
        return repository.acceptInvite(requestValues.interactId);
    }

    @Override
    public Subscriber<Integer> createSubscriber(final AcceptInviteParams requestValues, final AcceptInviteCallback callback) {
        return new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer data) {
                // data is unboxed to int for onSuccess, so a null item throws NullPointerException
                // after the base handling has already run.
                super.handleNext(data);
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    // 接口出错返回 -1
                    callback.onSuccess(-1);
                }
            }
        };
    }
}
