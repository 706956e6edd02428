/*
 * Queries getIsAgreeInvite and passes the whole BaseBean<Boolean> to an IsAgreeInviteCallback
 * without unwrapping it. The untyped overrides cast and delegate to request and createCallback as
 * in the other use cases. Because no map step is applied, a null data field reaches the caller as
 * a normal response instead of turning into an error.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * 查询是否接受邀请
 */
public class GetIsAgreeInviteUseCase extends BasePresenter2<PkRepository, GetIsAgreeInviteUseCase.GetIsAgreeInviteUseCaseReq, GetIsAgreeInviteUseCase.IsAgreeInviteCallback, BaseBean<Boolean>> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        return request((GetIsAgreeInviteUseCaseReq) request, (IsAgreeInviteCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((GetIsAgreeInviteUseCaseReq) request, (IsAgreeInviteCallback) callback);
    }

    public Observable<BaseBean<Boolean>> request(GetIsAgreeInviteUseCaseReq requestValues, IsAgreeInviteCallback callback) {
        // Returned as is, so the caller reads the wrapper's data itself.
        return ((PkRepository) model).getIsAgreeInvite();
    }

    public LoggingSubscriber<BaseBean<Boolean>> createCallback(final GetIsAgreeInviteUseCaseReq requestValues, final IsAgreeInviteCallback callback) {
        return new LoggingSubscriber<BaseBean<Boolean>>() {
            @Override
            public void onNext(BaseBean<Boolean> response) {
                super.onNext(response);
                // With a null callback the response is only handled by LoggingSubscriber.
                if (callback != null)
                    callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null)
                    callback.onError(e);
            }
        };
    }

    /**
     * Has no fields; the repository call takes no parameters.
     */
    public static class GetIsAgreeInviteUseCaseReq extends RequestParams implements Serializable {

    }

    public interface IsAgreeInviteCallback extends RequestCallback {
        void onSuccess(BaseBean<Boolean> response);

        void onError(Throwable throwable);
    }
}
