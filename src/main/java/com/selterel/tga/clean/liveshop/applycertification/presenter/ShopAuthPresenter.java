/*
 * Fetches the host's info as raw JSON and parses it with Gson into the livenet envelope. Any reply
 * without usable data becomes an error, so the subscriber sees either an entity or a failure. On
 * success the two auth types are handed to the default PreferenceStore before the callback is
 * told; on any failure the callback gets null and the stored values are left as they were. destroy
 * clears the presenter's disposables when the owner goes away.
 */
package com.selterel.tga.clean.liveshop.applycertification.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.LiveShopRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.HostShopEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Loads the host's shop binding (api/v2/host/info, read as raw text: the livenet envelope with a
 * HostShopEntity as data) and stores its Taobao and Suning auth types under "key_taobao_auth" and
 * "key_suning_auth", where HostShopEntity's checks read them.
 */
public class ShopAuthPresenter extends BasePresenter2<LiveShopRepository, RequestParams, RequestCallback, HostShopEntity> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // The body arrives as a String. The anonymous TypeToken subclass keeps the generic
        // HostShopEntity argument, which a plain BaseBean.class argument would lose to erasure,
        // leaving data as a map.
        return ((LiveShopRepository) model).getHostInfo()
                .flatMap(new Function<String, ObservableSource<HostShopEntity>>() {
                    @Override
                    public ObservableSource<HostShopEntity> apply(String body) throws Exception {
                        // Malformed JSON makes fromJson throw JsonSyntaxException inside flatMap,
                        // and that reaches onError just like the explicit error below.
                        BaseBean<HostShopEntity> bean = new Gson().fromJson(body,
                                new TypeToken<BaseBean<HostShopEntity>>() {
                                }.getType());
                        // A failed request or a host without a shop: no entity.
                        if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                            // A bare Throwable with no message: onError cannot tell a refused
                            // reply from a network failure, and the callback gets null either way.
                            return Observable.error(new Throwable());
                        }
                        return Observable.just(bean.getData());
                    }
                });
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // The callback must be a ShopAuthCallback or null; any other type makes this cast throw,
        // while null only skips the notification.
        final ShopAuthCallback shopCallback = (ShopAuthCallback) callback;
        return new LoggingSubscriber<HostShopEntity>() {
            @Override
            public void onNext(HostShopEntity entity) {
                super.onNext(entity);
                // Both auth types are handed to the store before the callback runs, under the keys
                // that HostShopEntity's checks read.
                PreferenceStore store = PreferenceStore.getDefault(App.getAppContext());
                store.setValueAsync("key_taobao_auth", entity.tbAuthType);
                store.setValueAsync("key_suning_auth", entity.snAuthType);
                if (shopCallback != null) {
                    shopCallback.onShopLoaded(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (shopCallback != null) {
                    // On failure the stored auth types are not cleared, so whatever an earlier
                    // load wrote stays in the preferences.
                    shopCallback.onShopLoaded(null);
                }
            }
        };
    }

    /**
     * params may be null: the host is the signed-in user.
     */
    public void loadShopAuth(RequestParams params, ShopAuthCallback callback) {
        load(params, callback);
    }

    public void destroy() {
        // Clears the disposables collected by load, so a request still pending is not left tied to
        // an owner that is gone.
        clearDisposables();
    }

    public interface ShopAuthCallback extends RequestCallback {
        /**
         * null when the request failed or the host has no shop.
         */
        void onShopLoaded(HostShopEntity hostShopEntity);
    }
}
