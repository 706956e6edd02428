/*
 * Asks the repository to exchange beans for a room and reports success as a boolean. ResultParams
 * supplies the room id, which requestResult reads from the nested class's private field. The
 * subscriber maps the response code to onSuccess and forwards stream errors to onError. The
 * generic overrides cast to ResultParams and ResultCallback before delegating.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ResultUseCase extends RxUseCase<ExBeansApi, RequestParams, Callback2, Object>{
    @Inject
    public ResultUseCase(ExBeansApi exBeansApi) {
        super(exBeansApi);
    }

    public Observable<ResultBean> requestResult(final ResultParams params, final ResultCallback callback) {
        return repository.exchangeBeans(params.roomId);
    }

    public Subscriber<ResultBean> createSubscriber(final ResultParams params, final ResultCallback callback) {
        return new WeakSubscriber<ResultBean>() {
            @Override
            public void handleNext(ResultBean bean) {
                super.handleNext(bean);
                if (callback != null) {
                    // Only code 0 counts as success. Any other code, e.g. 1 or -1, yields
                    // onSuccess(false), so a refused exchange arrives on onSuccess, not onError.
                    if (bean.getCode() == 0) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // Other RequestParams or Callback2 types fail the casts with ClassCastException.
        return createSubscriber((ResultParams) params, (ResultCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestResult((ResultParams) params, (ResultCallback) callback);
    }

    public interface ResultCallback extends Callback2 {
        void onSuccess(boolean success);

        void onError(Throwable throwable);
    }

    public static class ResultParams extends RequestParams {
        /**
         * Private, yet readable by the enclosing use case, because Java lets an outer class access
         * its nested class's private members.
         */
        private String roomId;

        public ResultParams(String roomId){
            this.roomId = roomId;
        }
    }
}
