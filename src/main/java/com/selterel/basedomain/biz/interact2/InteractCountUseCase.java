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
 * Fetches an integer for one interactId through acceptInvite and passes it to the callback as an
 * int.
 */
public class InteractCountUseCase extends RxUseCase<LiveApi, InteractCountUseCase.InteractCountParams, InteractCountUseCase.InteractCountCallback, Integer> {

    public interface InteractCountCallback extends Callback2 {
        void onSuccess(int data);
    }

    public static class InteractCountParams extends RequestParams {
        public int interactId;

        public InteractCountParams(int interactId) {
            this.interactId = interactId;
        }
    }

    @Inject
    public InteractCountUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<Integer> createObservable(final InteractCountParams requestValues, InteractCountCallback callback) {
        // interactId is passed to the API unchanged.
        return repository.acceptInvite(requestValues.interactId);
    }

    @Override
    public Subscriber<Integer> createSubscriber(final InteractCountParams requestValues, final InteractCountCallback callback) {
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
                    // 接口出错返回 -1
                    callback.onSuccess(-1);
                }
            }
        };
    }
}
