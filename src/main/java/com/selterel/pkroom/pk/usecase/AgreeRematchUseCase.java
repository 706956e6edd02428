/*
 * Wraps the agree-again request of PkRepository in the BasePresenter2 pattern. createObservable
 * builds the request from an AgreeRematchReq and maps the reply to its code. createCallbacks
 * builds the subscriber that hands that code, or an error, to an AgreeRematchCallback. Both entry
 * points take the base types and cast them down, so only these request and callback types may be
 * passed.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Sends the agreement to a rematch and reports only the response code to an AgreeRematchCallback.
 */
public class AgreeRematchUseCase extends BasePresenter2<PkRepository, AgreeRematchUseCase.AgreeRematchReq, AgreeRematchUseCase.AgreeRematchCallback, Integer> {
    /**
     * A RequestParams other than AgreeRematchReq, or a callback of another type, throws
     * ClassCastException here; a null callback is cast without error.
     */
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return agreeRematch((AgreeRematchReq) params, (AgreeRematchCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((AgreeRematchReq) params, (AgreeRematchCallback) options);
    }

    public Observable<Integer> agreeRematch(AgreeRematchReq req, final AgreeRematchCallback callback) {
        // Assumes model is a PkRepository; pkId and rivalUid are forwarded unchanged.
        return ((PkRepository) model).agreeAgainInvite(req.pkId, req.rivalUid)
                .map(new Function<BaseBean<Object>, Integer>() {
                    @Override
                    public Integer apply(BaseBean<Object> objectBaseBean) throws Exception {

                        // The response body is discarded; only getCode() is passed on, as an
                        // Integer.
                        return objectBaseBean.getCode();
                    }});
    }

    /**
     * Both overrides call super first, so LoggingSubscriber's own handling runs before the
     * callback; with a null callback the result or error is handled only there.
     */
    public LoggingSubscriber<Integer> createObserver(AgreeRematchReq req, final AgreeRematchCallback callback) {
        return new LoggingSubscriber<Integer>() {
            @Override
            public void onNext(Integer o) {
                super.onNext(o);
                if (callback != null) {
                    // onCode takes an int, so a null code is unboxed here and throws
                    // NullPointerException before the callback runs.
                    callback.onCode(o);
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

    /**
     * A reply arrives in onCode with whatever code the server sent, success or not; only a failure
     * of the request stream itself arrives in onError.
     */
    public interface AgreeRematchCallback extends RequestCallback {
        void onCode(int code);

        void onError(Throwable throwable);
    }

    public static class AgreeRematchReq extends RequestParams {
        public int pkId;
        public String rivalUid;

        public AgreeRematchReq(int pkId, String rivalUid) {
            this.pkId = pkId;
            this.rivalUid = rivalUid;
        }
    }
}
