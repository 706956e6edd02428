/*
 * Runs one repository request through BasePresenter2's load and reduces the reply to a single
 * boolean for a CertCallback. createObservable supplies the request, and createCallbacks builds
 * the subscriber that maps the outcome. The callback passed to checkCertification must be a
 * CertCallback, or null; any other RequestCallback makes the cast in createCallbacks throw
 * ClassCastException.
 */
package com.selterel.tga.clean.liveshop.applycertification.presenter;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.LiveShopRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;

/**
 * Asks whether the host has accepted the promotion agreement (api/v2/host/setInfo): a success
 * envelope means accepted; a failure code or a failed request means not.
 */
public class ApplyCertPresenter extends BasePresenter2<LiveShopRepository, RequestParams, RequestCallback, BaseBean<String>> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // Both params and callback are ignored here: the same request is made whatever is passed.
        return ((LiveShopRepository) model).getHostSetInfo();
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // The cast runs when the subscriber is built; a null callback passes the cast and is
        // simply skipped below.
        final CertCallback certCallback = (CertCallback) callback;
        return new LoggingSubscriber<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                if (certCallback != null) {
                    // A null body counts as not agreed, the same as a nonzero code: code 0 gives
                    // true, and code 1, for example, gives false.
                    certCallback.onResult(bean != null && bean.getCode() == 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (certCallback != null) {
                    // A network or parse failure also reports false rather than leaving the caller
                    // waiting, so false cannot tell a refusal from a failed request.
                    certCallback.onResult(false);
                }
            }
        };
    }

    /**
     * params may be null: the host is the signed-in user.
     */
    public void checkCertification(RequestParams params, CertCallback callback) {
        load(params, callback);
    }

    public interface CertCallback extends RequestCallback {
        void onResult(boolean isAgree);
    }
}
