/*
 * Wraps the capture request of CaptureApi as an RxJava use case. CaptureParams carries a room key
 * and an integer status, and createCaptureObservable passes both to getCaptureLiveInfo.
 * createCallbackSubscriber turns the outcome into one onCaptured call. The base class reaches both
 * methods through createObservable and createSubscriber, which cast the generic arguments to the
 * capture types.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CaptureLiveUseCase extends RxUseCase<CaptureApi, RequestParams, Callback2, Object> {

    /**
     * The cast throws ClassCastException unless params is a CaptureParams and callback is a
     * CaptureCallback or null.
     */
    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createCallbackSubscriber((CaptureParams) params, (CaptureCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return createCaptureObservable((CaptureParams) params, (CaptureCallback) callback);
    }

    @Inject
    public CaptureLiveUseCase(CaptureApi repository) {
        super(repository);
    }


    public static class CaptureParams extends RequestParams {
        /**
         * Read directly by createCaptureObservable, since there is no getter.
         */
        private String roomKey;
        /**
         * Holds -1 unless a parsable string was given to the two-argument constructor.
         */
        private int liveStatus;

        public CaptureParams(String roomKey) {
            this.roomKey = roomKey;
            liveStatus = -1;
        }

        public CaptureParams(String roomKey, String liveStatus) {
            this.roomKey = roomKey;
            // Integer.valueOf("3") gives 3. Both "abc" and null throw NumberFormatException, which
            // is printed and leaves -1.
            try {
                this.liveStatus = Integer.valueOf(liveStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.liveStatus = -1;
            }
        }

    }

    public interface CaptureCallback extends Callback2 {
        void onCaptured(CaptureLiveInfo liveInfo);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        super.addSubscription(subscription);
    }

    /**
     * The callback is not read here, so results reach it only through a subscriber from
     * createCallbackSubscriber.
     */
    public Observable<CaptureLiveInfo> createCaptureObservable(CaptureParams params, final CaptureCallback callback) {
        return repository.getCaptureLiveInfo(params.roomKey, params.liveStatus);
    }

    public Subscriber<CaptureLiveInfo> createCallbackSubscriber(CaptureParams params, final CaptureCallback callback) {
        return new WeakSubscriber<CaptureLiveInfo>() {

            @Override
            public void handleNext(CaptureLiveInfo liveInfo) {
                super.handleNext(liveInfo);
                if (callback != null) {
                    callback.onCaptured(liveInfo);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // An error reaches the callback as onCaptured(null), so callers must treat a
                    // null info as failure.
                    callback.onCaptured(null);
                }
            }
        };
    }
}
