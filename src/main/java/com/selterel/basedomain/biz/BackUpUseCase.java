/*
 * Requests backup information from the base class's repository and forwards each emitted
 * BackUpInfo to a BackUpCallback. The generic overrides cast the callback to BackUpCallback and
 * delegate to requestBackUp and the typed createSubscriber.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class BackUpUseCase extends RxUseCase<CaptureApi, RequestParams, Callback2, Object>{
    /**
     * Static, so one value is shared by every BackUpUseCase instance. It starts at 0 and is the id
     * sent with each backup request.
     */
    private static int lastBackUpId = 0;

    @Inject
    public BackUpUseCase(CaptureApi captureApi) {
        super(captureApi);
    }

    public Observable<BackUpInfo> requestBackUp(final RequestParams params, final BackUpCallback callback) {
        return repository.getBackUp(lastBackUpId);
    }

    public Subscriber<BackUpInfo> createSubscriber(final RequestParams params, final BackUpCallback callback) {
        // Only handleNext is overridden, so errors go to WeakSubscriber's own handling and never
        // reach the callback.
        return new WeakSubscriber<BackUpInfo>() {
            @Override
            public void handleNext(BackUpInfo backUpInfo) {
                super.handleNext(backUpInfo);
                if (callback != null) {
                    callback.onSuccess(backUpInfo);
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber(params,(BackUpCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestBackUp(params,(BackUpCallback) callback);
    }

    public interface BackUpCallback extends Callback2 {
        void onSuccess(BackUpInfo backUpInfo);
    }
}
