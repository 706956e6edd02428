/*
 * Sends an upgrade request for an existing user and maps the reply onto three callback outcomes.
 * createObservable logs the two Params fields and passes them to UserApi.upgradeUser. The
 * subscriber from createSubscriber routes a non-null response by its code, and treats a null
 * response or any error as a failure. With a null callback, errors are still logged but nothing is
 * reported, and responses are neither logged nor reported.
 */
package com.selterel.basedomain.biz.account2;

import android.util.Log;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.UserUpgradeBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：老用户升级
 */
public class UserUpgradeUseCase extends RxUseCase<UserApi, UserUpgradeUseCase.Params, UserUpgradeUseCase.Callback2, AccountBaseRsp<UserUpgradeBean>> {

    @Inject
    public UserUpgradeUseCase(UserApi repository) {
        super(repository);
    }

    @Override
    public Observable<AccountBaseRsp<UserUpgradeBean>> createObservable(Params params, Callback2 callback) {
        // Both fields are joined by string concatenation, so null values print as "null" instead
        // of throwing.
        Log.i("LHD", "reqParameter.accountDeviceInfo = "
                + params.deviceInfo
                + " reqParameter.snChannel = "
                + params.snChannel);

        // deviceInfo and snChannel go to the repository exactly as set in Params, with no null
        // check; callback is not used.
        return repository.upgradeUser(params.deviceInfo, params.snChannel);
    }

    @Override
    public Subscriber<AccountBaseRsp<UserUpgradeBean>> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<AccountBaseRsp<UserUpgradeBean>>() {
            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // The error is logged before the callback check, and e.getMessage() may be null,
                // which prints as "null".
                Log.i("LHD", "UserUpgradeUseCase  onSafeError   " + e.getMessage());
                if (null != callback) {
                    callback.onFailure();
                }
            }

            @Override
            public void handleNext(AccountBaseRsp<UserUpgradeBean> baseRsp) {
                super.handleNext(baseRsp);
                if (null != callback) {
                    Log.i("LHD", "UserUpgradeUseCase  onSafeNext");
                    // A null response counts as a failure, not as an empty result.
                    if (null == baseRsp) {
                        Log.i("LHD", "UserUpgradeUseCase  onSafeNext 111 ");
                        callback.onFailure();

                    } else {
                        // Only code 0 hands the response object to the callback. onUpgradeRequired
                        // and onFailure take no arguments, so for code 206 or, say, code 1 the
                        // response body is not passed on.
                        int code = baseRsp.getCode();
                        Log.i("LHD", "UserUpgradeUseCase  onSafeNext 222 " + code);
                        // 0 goes to onSuccess and 206 to onUpgradeRequired. Any other code goes
                        // to onFailure.
                        switch (code) {
                            case 0:
                                callback.onSuccess(baseRsp);
                                break;
                            case 206:
                                callback.onUpgradeRequired();
                                break;
                            default:
                                callback.onFailure();
                                break;
                        }
                    }

                }

            }
        };

    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(AccountBaseRsp<UserUpgradeBean> bean);

        void onUpgradeRequired();

        void onFailure();
    }


    /**
     * The fields are public and mutable, so either value can be replaced after construction and
     * before the use case is executed.
     */
    public static class Params extends RequestParams {

        public AccountDeviceInfo deviceInfo;

        public String snChannel;

        public Params(AccountDeviceInfo info, String snChannel) {
            this.deviceInfo = info;
            this.snChannel = snChannel;

        }
    }
}
