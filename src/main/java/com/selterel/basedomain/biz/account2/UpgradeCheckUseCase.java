/*
 * Runs an upgrade check through the RxUseCase pipeline and turns the reply into callback events.
 * createObservable asks UserApi.getUpgradeCheck for an AccountBaseRsp; Params carries no fields,
 * so every request is the same. The subscriber from createSubscriber sends a non-null response to
 * onSuccess. A null response or any error goes to onEmpty, so a caller cannot tell a failed check
 * from an empty one.
 */
package com.selterel.basedomain.biz.account2;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：数据更新检查
 */
public class UpgradeCheckUseCase extends RxUseCase<UserApi, UpgradeCheckUseCase.Params, UpgradeCheckUseCase.Callback2, AccountBaseRsp<UpgradeCheckBean>> {

    @Inject
    public UpgradeCheckUseCase(UserApi repository) {
        super(repository);
    }

    @Override
    public Subscriber<AccountBaseRsp<UpgradeCheckBean>> createSubscriber(final Params params, final Callback2 callback) {
        return new WeakSubscriber<AccountBaseRsp<UpgradeCheckBean>>() {
            @Override
            public void handleNext(AccountBaseRsp<UpgradeCheckBean> accountBaseRsp) {
                // The base handleNext runs first, whether or not a callback was supplied.
                super.handleNext(accountBaseRsp);
                if (callback != null) {
                    if (accountBaseRsp != null) {
                        callback.onSuccess(accountBaseRsp);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // The stack trace is printed here, and the caller only gets onEmpty; the Throwable
                // itself is never passed on.
                e.printStackTrace();
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };
    }

    @Override
    public Observable<AccountBaseRsp<UpgradeCheckBean>> createObservable(Params params, final Callback2 callback) {
        // params and callback are not used, because the request takes no arguments.
        return repository.getUpgradeCheck();
    }


    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(AccountBaseRsp<UpgradeCheckBean> bean);

        void onEmpty();
    }

    public static class Params extends RequestParams {

    }
}
