/*
 * Loads one user's birthday profile record. createObservable asks BirthdayApi for the record of
 * the given user id. RxUseCase.execute then subscribes the subscriber from createSubscriber to it,
 * and that subscriber hands the bean or the error to the optional callback. BirthParams carries
 * the id.
 */
package com.selterel.basedomain.biz.birthday;

import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 主播个人信息生日模块信息
 *
 */

public class BirthUseCase extends RxUseCase<BirthdayApi, BirthUseCase.BirthParams, BirthUseCase.BirthCallback, BirthBean> {

    @Inject
    public BirthUseCase(BirthdayApi repository) {
        super(repository);
    }

    @Override
    public Observable<BirthBean> createObservable(BirthParams requestValues, BirthCallback callback) {
        // The callback is not used here; only the subscriber reads it.
        return repository.getBirthInfo(requestValues.getUserId());
    }

    @Override
    public Subscriber<BirthBean> createSubscriber(BirthParams requestValues, final BirthCallback callback) {
        // Each execution builds a new subscriber. A null callback is allowed, and then results
        // reach only the WeakSubscriber base, which is called first in both methods.
        return new WeakSubscriber<BirthBean>() {
            @Override
            public void handleNext(BirthBean info) {
                super.handleNext(info);
                if (callback != null) {
                    callback.onBirthLoaded(info);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    public interface BirthCallback extends Callback2 {
        void onBirthLoaded(BirthBean bean);

        void onError(Throwable throwable);
    }

    public static class BirthParams extends RequestParams {

        /**
         * Stored once and passed to the API unchanged.
         */
        private String userId;

        public BirthParams(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

}
