/*
 * Fetches one host mission by id from WishApi and reports it to HostMissionCallback. Each success
 * or error is tagged with the reload flag taken from the params. A null entity is turned into an
 * error carrying a NullPointerException, so the callback sees onError instead of a null success.
 * Both the result and the error paths do nothing when the callback is null.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class HostMissionUseCase extends RxUseCase<WishApi, HostMissionUseCase.HostMissionParams, HostMissionUseCase.HostMissionCallback, HostMissionEntity>{
    @Inject
    public HostMissionUseCase(WishApi api) {
        super(api);
    }

    @Override
    public Observable<HostMissionEntity> createObservable(HostMissionParams params, HostMissionCallback callback) {

        // Reads the package-private missionId directly, so params must not be null.
        return repository.getHostMission(params.missionId);
    }

    @Override
    public Subscriber<HostMissionEntity> createSubscriber(final HostMissionParams params, final HostMissionCallback callback) {
        return new WeakSubscriber<HostMissionEntity>() {
            @Override
            public void handleNext(HostMissionEntity hostMissionEntity) {
                if (callback != null) {
                    if (hostMissionEntity == null) {
                        // mIsReload is not declared in HostMissionParams, so it is inherited from
                        // RequestParams or one of its supertypes.
                        callback.onError(new NullPointerException("data is null"), params.mIsReload);
                    } else {
                        callback.onSuccess(hostMissionEntity, params.mIsReload);
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // A stream error is passed through as is, with the same reload flag used on the
                // success path.
                if (callback != null) {
                    callback.onError(throwable, params.mIsReload);
                }
            }
        };
    }

    public interface HostMissionCallback extends Callback2 {
        void onSuccess(HostMissionEntity hostMissionEntity, boolean isReload);
        void onError(Throwable throwable, boolean isReload);
    }

    public static class HostMissionParams extends  RequestParams {
        /**
         * Package-private so that createObservable can read it without a getter. Only the
         * constructor sets it.
         */
        int missionId;

        public HostMissionParams(int missionId) {
            this.missionId = missionId;
        }
    }
}
