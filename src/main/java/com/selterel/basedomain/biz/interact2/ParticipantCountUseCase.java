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
 * Fetches an integer for one interactId through rejectInvite and passes it to the callback as
 * an int.
 */
public class ParticipantCountUseCase extends RxUseCase<LiveApi, ParticipantCountUseCase.ParticipantCountParams, ParticipantCountUseCase.ParticipantCountCallback, Integer> {

    public interface ParticipantCountCallback extends Callback2 {
        void onSuccess(int data);
    }

    public static class ParticipantCountParams extends RequestParams {
        public int interactId;

        public ParticipantCountParams(int interactId) {
            this.interactId = interactId;
        }
    }

    @Inject
    public ParticipantCountUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<Integer> createObservable(final ParticipantCountParams requestValues, ParticipantCountCallback callback) {
        // interactId is passed as the room argument unchanged.
        return repository.rejectInvite(requestValues.interactId);
    }

    @Override
    public Subscriber<Integer> createSubscriber(final ParticipantCountParams requestValues, final ParticipantCountCallback callback) {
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
                    // marker, as in InteractCountUseCase.
                    callback.onSuccess(-1);
                }
            }
        };
    }
}
