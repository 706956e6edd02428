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
 * Rejects one invite through rejectInvite and passes the reply code to the callback as an int.
 */
public class RejectInviteUseCase extends RxUseCase<LiveApi, RejectInviteUseCase.RejectInviteParams, RejectInviteUseCase.RejectInviteCallback, Integer> {

    public interface RejectInviteCallback extends Callback2 {
        void onSuccess(int data);
    }

    public static class RejectInviteParams extends RequestParams {
        public int interactId;

        public RejectInviteParams(int interactId) {
            this.interactId = interactId;
        }
    }

    @Inject
    public RejectInviteUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<Integer> createObservable(final RejectInviteParams requestValues, RejectInviteCallback callback) {
        // interactId is passed unchanged as the invite id of room/HostReject.
        return repository.rejectInvite(requestValues.interactId);
    }

    @Override
    public Subscriber<Integer> createSubscriber(final RejectInviteParams requestValues, final RejectInviteCallback callback) {
        return new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer data) {
                super.handleNext(data);
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    // onSuccess carries both outcomes, so callers must treat -1 as the failure
                    // marker, as in AcceptInviteUseCase.
                    callback.onSuccess(-1);
                }
            }
        };
    }
}
