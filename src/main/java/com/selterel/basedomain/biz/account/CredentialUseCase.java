/*
 * Sends an account name and password through UserApi.bindAccount and reports the reply through
 * CredentialCallback. createObservable builds the request from CredentialParams. createSubscriber
 * turns each emitted value or error into one callback call. A null response is reported as a
 * NullPointerException created here, so onError is given a Throwable on that path too.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class CredentialUseCase extends RxUseCase<UserApi, CredentialUseCase.CredentialParams, CredentialUseCase.CredentialCallback, AccountBaseRsp> {

    @Inject
    public CredentialUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<AccountBaseRsp> createObservable(CredentialParams credentialParams, CredentialCallback callback) {
        // Account name and password go to bindAccount unchanged.
        return repository.bindAccount(
                credentialParams.getAccountName(),
                credentialParams.getPassword()
        );
    }

    @Override
    public Subscriber<AccountBaseRsp> createSubscriber(CredentialParams credentialParams,
            final CredentialCallback callback) {
        // Each call returns a new subscriber that captures this call's callback.
        return new WeakSubscriber<AccountBaseRsp>() {
            @Override
            public void handleNext(AccountBaseRsp accountBaseRsp) {
                // The base handler runs before the callback check, so it sees every response.
                super.handleNext(accountBaseRsp);
                if (callback == null) {
                    return;
                }
                if (accountBaseRsp != null) {
                    callback.onSuccess(accountBaseRsp);
                } else {
                    // The NullPointerException is created but not thrown. It has no message and
                    // only signals the empty response to the caller.
                    callback.onError(new NullPointerException());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // Stream errors pass through unchanged, so the caller gets the original throwable.
                callback.onError(throwable);
            }
        };
    }

    /**
     * The fields are private with getters and no setters, so the values are fixed once
     * constructed.
     */
    public static class CredentialParams extends RequestParams {
        private String accountName;
        private String password;

        public String getAccountName() {
            return accountName;
        }

        public String getPassword() {
            return password;
        }

        public CredentialParams(String accountName, String password) {
            this.accountName = accountName;
            this.password = password;
        }
    }

    /**
     * When a callback is set, at most one of these methods fires per emitted value or error.
     */
    public interface CredentialCallback extends Callback2 {
        void onSuccess(AccountBaseRsp accountBaseRsp);

        void onError(Throwable throwable);
    }
}
