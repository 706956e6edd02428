/*
 * Loads VIP configuration through VipApi and hands it to a callback. createObservable passes the
 * Params refresh flag to getVipConfigs, and the subscriber forwards each emitted VipConfigs to
 * onSuccess when a callback exists. Errors reach only the inherited onError, and Callback2 has no
 * failure method, so the caller is not told about a failed load. getEmojis skips the Rx pipeline
 * and reads from the repository directly.
 */
package com.selterel.basedomain.biz.vip;

import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class VipConfigUseCase extends RxUseCase<VipApi, VipConfigUseCase.Params, VipConfigUseCase.Callback2, VipConfigs> {

    @Inject
    public VipConfigUseCase(VipApi vipApi) {
        super(vipApi);
    }

    @Override
    public Observable<VipConfigs> createObservable(Params params, Callback2 callback) {
        return repository.getVipConfigs(params.refresh);
    }

    @Override
    public Subscriber<VipConfigs> createSubscriber(final Params params, final Callback2 callback) {
        return new WeakSubscriber<VipConfigs>() {
            @Override
            public void handleNext(VipConfigs vipConfigs) {
                super.handleNext(vipConfigs);
                if (callback != null) {
                    // vipConfigs is not checked for null, so a null emission reaches onSuccess as
                    // null.
                    callback.onSuccess(vipConfigs);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    public VipConfigs.Emojis getEmojis(int preActivePos) {
        // This call runs synchronously and returns whatever the repository gives for preActivePos,
        // without subscribing to anything.
        return repository.getVipEmojis(preActivePos);
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(VipConfigs configs);
    }

    public static class Params extends RequestParams {
        /**
         * Defaults to false, so a Params built without setRefresh asks getVipConfigs with false.
         */
        private boolean refresh;

        public Params() {
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

    }
}
