/*
 * Queries one setting through AppConfigApi and, when the reply is enabled for either of two flag
 * types, sets a matching static flag in AppConstants.RetryConfig. The update runs in doOnNext
 * inside the observable, so it happens for each emitted value before the subscriber sees it. The
 * subscriber only runs base handling and notifies no callback. The static flags are shared
 * process-wide, and this code only ever sets them to true.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * description： 查询互动设置开关，开启时更新对应的全局标记
 */

public class MarkInteractShownUseCase extends RxUseCase<AppConfigApi, MarkInteractShownUseCase.ToggleInteractParams, Callback2, Boolean> {

    /**
     * flagType chooses which setting is queried. Only modeA and modeB change a global
     * flag; other values are queried but change no state.
     */
    public static class ToggleInteractParams extends RequestParams {
        public int flagType;

        public ToggleInteractParams(int flagType) {
            this.flagType = flagType;
        }
    }

    @Inject
    public MarkInteractShownUseCase(AppConfigApi repository) {
        super(repository);
    }

    @Override
    public Observable<Boolean> createObservable(final ToggleInteractParams requestValues, Callback2 callback) {
        // flagType is sent as the setting to check, and the reply is a Boolean.
        return repository.checkSettingEnabled(requestValues.flagType)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        // modeA maps to enabledC and modeB to enabledD; a false reply leaves the
                        // matching flag as it was.
                        if (requestValues.flagType == AppConstants.RetryConfig.modeA && enabled) {
                            AppConstants.RetryConfig.enabledC = true;
                        } else if (requestValues.flagType == AppConstants.RetryConfig.modeB && enabled) {
                            AppConstants.RetryConfig.enabledD = true;
                        }
                    }
                });
    }

    @Override
    public Subscriber<Boolean> createSubscriber(final ToggleInteractParams requestValues, final Callback2 callback) {
        // Callback2 is never called here, so callers see the outcome only by reading the static
        // flags.
        return new WeakSubscriber<Boolean>() {
            @Override
            public void handleNext(Boolean data) {
                super.handleNext(data);
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
            }
        };
    }
}
