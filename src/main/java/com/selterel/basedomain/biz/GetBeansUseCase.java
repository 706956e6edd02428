/*
 * Requests an ExBeansResultInfo from ExBeansApi for a name and count, and sorts the outcome into
 * three callback paths. fetchBeans hands the Params values straight to getExBeansResult. The
 * subscriber from createBeanSubscriber then checks the result code: zero goes to onBeansSuccess,
 * any other code goes to onBeansFailure with the whole result, and stream errors go to
 * onBeansError. The overrides cast to the nested Params and Callback2, so other types throw
 * ClassCastException.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetBeansUseCase extends RxUseCase<ExBeansApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, ExBeansResultInfo> {

    @Override
    public Subscriber<ExBeansResultInfo> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return createBeanSubscriber((Params) params, (Callback2) callback);
    }

    @Override
    public Observable<ExBeansResultInfo> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return fetchBeans((Params) params, (Callback2) callback);
    }

    @Inject
    public GetBeansUseCase(ExBeansApi exBeansApi) {
        super(exBeansApi);
    }

    public Observable<ExBeansResultInfo> fetchBeans(Params params, final Callback2 callback) {
        return repository.getExBeansResult(params.name, params.count);
    }

    public Subscriber<ExBeansResultInfo> createBeanSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<ExBeansResultInfo>() {
            @Override
            public void handleNext(ExBeansResultInfo exBeansResultInfo) {
                super.handleNext(exBeansResultInfo);
                // With a null callback, both results and errors are consumed without any notice.
                if (callback != null) {
                    // For example, code 0 counts as success, while a code of 1 goes to
                    // onBeansFailure, so the caller can still read the rest of the result.
                    if (exBeansResultInfo.getCode() == 0) {
                        callback.onBeansSuccess(exBeansResultInfo);
                    } else {
                        callback.onBeansFailure(exBeansResultInfo);
                    }
                }
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                if (callback != null) {
                    callback.onBeansError(error);
                }
            }
        };
    }

    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onBeansSuccess(ExBeansResultInfo resultInfo);
        public void onBeansError(Throwable e);
        public void onBeansFailure(ExBeansResultInfo resultInfo);
    }

    /**
     * The fields are private but are read directly by fetchBeans, which the enclosing class is
     * allowed to do; there are no getters.
     */
    public static class Params extends RequestParams {
        private String name;
        private long count;
        public Params(String name, long count) {
            this.name = name;
            this.count = count;
        }
    }
}
