/*
 * Requests a token for one coin name and reports the outcome through ExCoinTokenCallback. The
 * generic RxUseCase overrides cast their arguments to ExCoinTokenParams and ExCoinTokenCallback,
 * then delegate to fetchToken and the typed createSubscriber. The params object supplies both the
 * coin name for the request and the mIsReload flag that every callback gets back. Every outcome
 * other than code 0 arrives as onFailure, including a null reply and a thrown error, so the
 * callback has only two methods.
 */
package com.selterel.basedomain.biz.exchange;

import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ExCoinTokenUseCase extends RxUseCase<EnvelopeApi, RequestParams, Callback2, Object>{

    @Inject
    public ExCoinTokenUseCase(EnvelopeApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        // Both casts throw ClassCastException if the caller passes other subtypes. Params must be
        // an ExCoinTokenParams, because fetchToken reads its coinName.
        ExCoinTokenParams coinTokenParams = (ExCoinTokenParams) params;
        ExCoinTokenCallback callback = (ExCoinTokenCallback) callback2;
        return createSubscriber(coinTokenParams, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        ExCoinTokenParams coinTokenParams = (ExCoinTokenParams) params;
        ExCoinTokenCallback callback = (ExCoinTokenCallback) callback2;
        return fetchToken(coinTokenParams, callback);
    }

    public Observable<BaseBean<ExCoinTokenEntity>> fetchToken(ExCoinTokenParams params, ExCoinTokenCallback callback) {
        // The callback argument is unused. Only the coin name goes into the request.
        return repository.getExCoinToken(params.coinName);
    }

    public Subscriber<BaseBean<ExCoinTokenEntity>> createSubscriber(final ExCoinTokenParams params, final ExCoinTokenCallback callback) {
        return new WeakSubscriber<BaseBean<ExCoinTokenEntity>>() {

            @Override
            public void handleNext(BaseBean<ExCoinTokenEntity> result) {
                if (callback != null) {
                    if (result == null) {
                        // Each failure path passes -1 as the code. A null reply can be told apart
                        // from a server error only by its empty message.
                        callback.onFailure(-1, "", params.mIsReload);
                        return;
                    }
                    int code = result.getCode();
                    if (code == 0) {
                        callback.onSuccess(result, params.mIsReload);

                    } else {
                        callback.onFailure(-1, result.getMessage(), params.mIsReload);
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                // The error is logged before the callback check, so it is recorded even when no
                // callback was supplied. It is then reported as the same -1, empty-message failure
                // as a null reply.
                Logger2.error(e);
                if (callback != null) {
                    callback.onFailure(-1, "", params.mIsReload);
                }
            }
        };
    }

    public static class ExCoinTokenParams extends RequestParams {
        /**
         * The value is read when fetchToken runs, so it must be set before the observable is
         * created.
         */
        public String coinName;

        public ExCoinTokenParams(String coinName) {
            this.coinName = coinName;
        }
    }

    public interface ExCoinTokenCallback extends Callback2 {
        void onSuccess(BaseBean<ExCoinTokenEntity> data, boolean isReload);

        void onFailure(int code, String msg, boolean isReload);
    }
}
