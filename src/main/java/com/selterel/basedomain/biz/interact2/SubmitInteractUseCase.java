/*
 * Saves a value for one custom interaction through LiveApi and turns the BaseBean reply into
 * onSuccess or onFailure with a message. createObservable sends interactId and value. The
 * subscriber treats a code of 0 as success and passes the server message in both cases. A null
 * reply and a thrown error both produce the same fixed failure text, so the callback cannot tell
 * them apart.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class SubmitInteractUseCase extends RxUseCase<LiveApi, SubmitInteractUseCase.SubmitInteractParams, SubmitInteractUseCase.SubmitInteractCallback, BaseBean<Object>> {

    public interface SubmitInteractCallback extends Callback2 {

        void onSuccess(String msg);

        void onFailure(String msg);
    }

    /**
     * interactId picks the interaction and value is what gets saved for it; both go to
     * saveCustomInteractive unchanged.
     */
    public static class SubmitInteractParams extends RequestParams {
        public int interactId;
        public int value;

        public SubmitInteractParams(int interactId, int value) {
            this.interactId = interactId;
            this.value = value;
        }
    }

    @Inject
    public SubmitInteractUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<BaseBean<Object>> createObservable(final SubmitInteractParams requestValues,
                                                        SubmitInteractCallback callback) {
        return repository.saveCustomInteractive(requestValues.interactId, requestValues.value);
    }

    @Override
    public Subscriber<BaseBean<Object>> createSubscriber(final SubmitInteractParams requestValues,
                                                        final SubmitInteractCallback callback) {
        return new WeakSubscriber<BaseBean<Object>>() {
            @Override
            public void handleNext(BaseBean<Object> data) {
                super.handleNext(data);
                if (null != callback) {
                    if (null == data) {
                        callback.onFailure("请求失败");
                    } else if (data.getCode() != 0) {
                        callback.onFailure(data.getMessage());
                    } else {
                        callback.onSuccess(data.getMessage());
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    // The Throwable itself is dropped, and only the fixed failure text reaches the
                    // callback.
                    callback.onFailure("请求失败");
                }
            }
        };
    }
}
