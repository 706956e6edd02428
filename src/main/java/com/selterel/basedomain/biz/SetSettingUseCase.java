/*
 * Loads a setting string from ShareApi.getShareUrl for the given value, caches it, and hands it to
 * the nested Callback2. fetchSetting attaches a doOnNext step that logs each string and stores any
 * non-empty one in the DataProvider cache store under the key pk_setting. Because doOnNext runs
 * first, the cache is written before onSettingLoaded is called. The overrides cast to the nested
 * Params and Callback2, so other types throw ClassCastException.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.ShareApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.data.DataProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class SetSettingUseCase extends RxUseCase<ShareApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, String> {
    @Override
    public Subscriber<String> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return createSettingSubscriber((Params) params, (Callback2) callback);
    }

    @Override
    public Observable<String> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return fetchSetting((Params) params, (Callback2) callback);
    }

    @Inject
    public SetSettingUseCase(ShareApi shareApi) {
        super(shareApi);
    }

    public Observable<String> fetchSetting(Params params, final Callback2 callback) {
        return repository.getShareUrl(params.value).doOnNext(new Action1<String>() {
            @Override
            public void call(String setting) {
                handleSetting(setting);
            }

            // cache a non-empty setting locally
            private void handleSetting(String setting) {
                Logger2.error(">>>CommonSetUseCase---pk_setting:" + setting);
                // Null or empty strings are skipped, so an earlier cached value stays in place,
                // but the callback still receives them.
                if (!TextUtils.isEmpty(setting)) {
                    DataProvider.getInstance().getCacheStore().put("pk_setting", setting);
                }
            }
        });
    }

    public Subscriber<String> createSettingSubscriber(final Params params, final Callback2 callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String setting) {
                super.handleNext(setting);
                // A null callback simply drops the value; the cache step above has already run by
                // this point.
                if (callback != null) {
                    callback.onSettingLoaded(setting);
                }
            }
        };
    }

    public static class Params extends RequestParams {
        /**
         * Public and mutable; it is passed unchanged to getShareUrl.
         */
        public String value;

        public Params(String value) {
            this.value = value;
        }
    }

    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onSettingLoaded(String setting);

    }
}
