/*
 * Fetches version info from AppConfigApi and hands it to VersionCallback. Results arrive through
 * handleNext. Errors are caught by overriding onError directly, which calls the callback's
 * no-argument onError after super.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Description：获取版本信息
 */
public class VersionUseCase extends RxUseCase<AppConfigApi, VersionUseCase.VersionParams, VersionUseCase.VersionCallback, VersionInfo> {

    @Inject
    public VersionUseCase(AppConfigApi api) {
        super(api);
    }

    @Override
    public Observable<VersionInfo> createObservable(VersionParams params, VersionCallback callback) {
        // Params carry no data and are never read, so a null params is fine here.
        return repository.getVersionInfo();
    }

    @Override
    public Subscriber<VersionInfo> createSubscriber(VersionParams params, final VersionCallback callback) {
        return new WeakSubscriber<VersionInfo>() {
            @Override
            public void handleNext(VersionInfo o) {
                super.handleNext(o);
                // A null VersionInfo is passed to onSuccess unchanged.
                if (callback != null) callback.onSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError();
                }
            }
        };
    }

    /**
     * Empty params type that fills RxUseCase's params slot.
     */
    public static class VersionParams extends RequestParams {

    }

    public interface VersionCallback extends Callback2 {
        void onSuccess(VersionInfo versionInfo);

        void onError();
    }
}
