/*
 * Fetches a shop's publish count through LiveShopRepository, unwraps it into a PublishInfo and
 * hands it to a PublishInfoCallback. Each successful count is stored in the shared config store
 * under one key. PublishInfoLoader also writes to that key after its operations, and
 * getPublishCount reads the latest value back synchronously.
 */
package com.selterel.tga.clean.liveshop.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.LiveShopRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.tga.data.DataProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PublishInfoUseCase extends BasePresenter2<LiveShopRepository, RequestParams, RequestCallback, PublishInfo> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return loadPublishInfo((PublishParams) params, (PublishInfoCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createCallback((PublishParams) params, (PublishInfoCallback) callback);
    }

    /**
     * The request starts when the returned stream is subscribed. A missing envelope or missing
     * data both fail the stream, which reaches the callback as onError.
     */
    public Observable<PublishInfo> loadPublishInfo(final PublishParams params, final PublishInfoCallback callback) {
        return ((LiveShopRepository) model).getPublishCount(params.shopId)
                .flatMap(new Function<BaseBean<PublishInfo>, ObservableSource<PublishInfo>>() {
                    @Override
                    public ObservableSource<PublishInfo> apply(BaseBean<PublishInfo> publishInfoBaseBean) throws Exception {
                        return unwrapPublishInfo(publishInfoBaseBean);
                    }

                    public ObservableSource<PublishInfo> unwrapPublishInfo(BaseBean<PublishInfo> data) throws Exception {
                        if (data == null || data.getData() == null) {
                            return Observable.error(new Throwable());
                        }
                        return Observable.just(data.getData());
                    }
                });
    }

    public LoggingSubscriber<PublishInfo> createCallback(final PublishParams params, final PublishInfoCallback callback) {
        return new LoggingSubscriber<PublishInfo>() {

            @Override
            public void onNext(PublishInfo bean) {
                super.onNext(bean);
                if (callback != null) {
                    callback.onSuccess(bean);
                    if (bean != null) {
                        // Stored only when a callback was supplied and the bean is not null; the
                        // callback runs before the store is updated.
                        savePublishCount(bean.publishCount);
                    }
                }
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
     * Static and also called by PublishInfoLoader; each call replaces the value stored under the
     * same key.
     */
    public static void savePublishCount(int count) {
        DataProvider.getInstance().getConfigStore().put("key_publish_count", count);
    }

    /**
     * Any exception while reading or casting is caught and leaves count at 0. For example, a null
     * value fails to unbox, and a value of another type fails the Integer cast.
     */
    public static int getPublishCount() {
        int count = 0;
        try {
            count = (Integer) DataProvider.getInstance().getConfigStore().get("key_publish_count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public interface PublishInfoCallback extends RequestCallback {
        void onSuccess(PublishInfo productListBean);

        void onError();
    }

    /**
     * Identifies the shop whose count is requested; it is passed unchanged to getPublishCount on
     * the repository.
     */
    public static class PublishParams extends RequestParams {

        public String shopId;

        public PublishParams(String shopId) {
            this.shopId = shopId;
        }
    }
}
