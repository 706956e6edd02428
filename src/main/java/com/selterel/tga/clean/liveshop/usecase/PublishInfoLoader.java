/*
 * Turns a LoadParams request into one repository call and unwraps the response into a PublishInfo.
 * The subscriber from createCallback hands that PublishInfo to the LoadCallback. createObservable
 * and createCallbacks cast their generic arguments, so callers must pass LoadParams, and either a
 * LoadCallback or null. After a success reaches the callback, the returned publishCount is written
 * through PublishInfoUseCase.savePublishCount. PublishInfoUseCase.getPublishCount then reflects
 * the latest operation.
 */
package com.selterel.tga.clean.liveshop.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.LiveShopRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.liveshop.PublishInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Runs one of four operations on the given products, selected by type: publish, remove, top or
 * cancel topping. It caches the returned publishCount.
 */
public class PublishInfoLoader extends BasePresenter2<LiveShopRepository, RequestParams, RequestCallback, PublishInfo> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return loadPublishInfoByType((LoadParams) params, (LoadCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createCallback((LoadParams) params, (LoadCallback) callback);
    }

    /**
     * The type is wrapped in a one-item stream, so the operation runs inside flatMap only when the
     * stream is subscribed. productIds and channels are read from params at that moment.
     */
    public Observable<PublishInfo> loadPublishInfoByType(final LoadParams params, final LoadCallback callback) {
        return Observable.just(params.type)
                .flatMap(new Function<Integer, ObservableSource<BaseBean<PublishInfo>>>() {
                    @Override
                    public ObservableSource<BaseBean<PublishInfo>> apply(Integer type) throws Exception {
                        return fetchByType(type);
                    }

                    public ObservableSource<BaseBean<PublishInfo>> fetchByType(Integer type) throws Exception {
                        // type 0 publishes, 1 removes and 2 tops. Any other value, including
                        // negatives, cancels topping, so callers must pass an exact type.
                        if (type == 0) {
                            return ((LiveShopRepository) model).publishProduct(params.productIds, params.channels);
                        } else if (type == 1) {
                            return ((LiveShopRepository) model).removeProduct(params.productIds, params.channels);
                        } else if (type == 2) {
                            return ((LiveShopRepository) model).toppingProduct(params.productIds, params.channels);
                        } else {
                            return ((LiveShopRepository) model).untoppingProduct(params.productIds, params.channels);
                        }
                    }
                })
                .flatMap(new Function<BaseBean<PublishInfo>, ObservableSource<PublishInfo>>() {
                    @Override
                    public ObservableSource<PublishInfo> apply(BaseBean<PublishInfo> publishInfoBaseBean) throws Exception {
                        return unwrapPublishInfo(publishInfoBaseBean);
                    }

                    // An envelope without data is treated the same as a missing envelope. The
                    // stream fails, the callback gets onError and no count is cached.
                    public ObservableSource<PublishInfo> unwrapPublishInfo(BaseBean<PublishInfo> data) throws Exception {
                        if (data == null || data.getData() == null) {
                            return Observable.error(new Throwable());
                        }
                        return Observable.just(data.getData());
                    }
                });
    }

    /**
     * params is not read here; only the callback decides where results go.
     */
    public LoggingSubscriber<PublishInfo> createCallback(final LoadParams params, final LoadCallback callback) {
        return new LoggingSubscriber<PublishInfo>() {

            @Override
            public void onNext(PublishInfo bean) {
                super.onNext(bean);
                if (callback != null) {
                    callback.onSuccess(bean);
                    // Caching happens after onSuccess returns and only when a callback was
                    // supplied. A null bean still reaches onSuccess but is not cached.
                    if (bean != null) {
                        PublishInfoUseCase.savePublishCount(bean.publishCount);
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

    public interface LoadCallback extends RequestCallback {
        void onSuccess(PublishInfo productListBean);

        void onError();
    }

    public static class LoadParams extends RequestParams {

        /**
         * Comma-separated product ids and their channels, in the same order.
         */
        public String productIds;
        public String channels;
        /**
         * Operation selector, matched exactly against 0, 1 and 2 in fetchByType.
         */
        public int type;

        public LoadParams(String productIds, String channels, int type) {
            this.productIds = productIds;
            this.channels = channels;
            this.type = type;
        }
    }
}
