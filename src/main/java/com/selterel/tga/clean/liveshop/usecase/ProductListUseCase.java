/*
 * Loads one page of products through LiveShopRepository. The endpoint is picked from
 * ProductListParams.queryType, and the response envelope is unwrapped into a ProductListBean.
 * createObservable and createCallbacks cast their generic arguments, so callers must pass
 * ProductListParams, and either a ProductListCallback or null. The subscriber from createCallback
 * forwards each page or failure to that callback.
 */
package com.selterel.tga.clean.liveshop.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.LiveShopRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.liveshop.ProductListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ProductListUseCase extends BasePresenter2<LiveShopRepository, RequestParams, RequestCallback, ProductListBean> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return loadProductList((ProductListParams) params, (ProductListCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createCallback((ProductListParams) params, (ProductListCallback) callback);
    }

    /**
     * The choice of endpoint is made inside flatMap, so no repository call starts until the stream
     * is subscribed. params fields are read at that moment, not when this method returns.
     */
    public Observable<ProductListBean> loadProductList(final ProductListParams params, final ProductListCallback callback) {
        // queryType selects the endpoint: 1 Taobao (alimama), 2 the room's published products,
        // 3 Suning, and any other value the official recommendations. The published query takes
        // the room id instead of sort and keyword; the others ignore the room id.
        return Observable.just(params.queryType)
                .flatMap(new Function<Integer, ObservableSource<BaseBean<ProductListBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<ProductListBean>> apply(Integer queryType) throws Exception {
                        return fetchProductsByType(queryType);
                    }

                    public ObservableSource<BaseBean<ProductListBean>> fetchProductsByType(Integer queryType) throws Exception {
                        if (queryType == 1) {
                            return ((LiveShopRepository) model).getAlimamaProducts(params.pageIndex, params.pageSize, params.sort, params.keyword);
                        } else if (queryType == 2) {
                            return ((LiveShopRepository) model).getPublishedProducts(params.pageIndex, params.pageSize, params.roomId);
                        }else if (queryType == 3) {
                            return ((LiveShopRepository) model).getSuningProducts(params.pageIndex, params.pageSize, params.sort, params.keyword);
                        } else {
                            return ((LiveShopRepository) model).getRecommendProducts(params.pageIndex, params.pageSize, params.sort, params.keyword);
                        }
                    }
                })
                .flatMap(new Function<BaseBean<ProductListBean>, ObservableSource<ProductListBean>>() {
                    @Override
                    public ObservableSource<ProductListBean> apply(BaseBean<ProductListBean> data) throws Exception {
                        return unwrapProductList(data);
                    }

                    // A missing envelope fails the stream, but an envelope without data succeeds
                    // with a new empty ProductListBean. Callers therefore get onSuccess with an
                    // empty page rather than onError.
                    public ObservableSource<ProductListBean> unwrapProductList(BaseBean<ProductListBean> data) throws Exception {
                        if (data == null) {
                            return Observable.error(new Throwable());
                        } else if (data.getData() == null) {
                            return Observable.just(new ProductListBean());
                        } else {
                            return Observable.just(data.getData());
                        }
                    }
                });
    }

    /**
     * Each page is passed to the LoggingSubscriber base before callback.onSuccess, and each
     * failure, including the missing-envelope error, to the base before callback.onError. With a
     * null callback, results only reach the base methods.
     */
    public LoggingSubscriber<ProductListBean> createCallback(final ProductListParams params, final ProductListCallback callback) {
        return new LoggingSubscriber<ProductListBean>() {

            @Override
            public void onNext(ProductListBean bean) {
                super.onNext(bean);
                if (callback != null) {
                    callback.onSuccess(bean);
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

    public interface ProductListCallback extends RequestCallback {
        void onSuccess(ProductListBean productListBean);

        void onError();
    }

    /**
     * Holder for one page request, built by the caller and cast back in createObservable.
     * pageIndex and pageSize are forwarded unchanged to every endpoint, and no field is validated
     * here.
     */
    public static class ProductListParams extends RequestParams {

        public int pageIndex;
        public int pageSize;
        public int sort;
        public String keyword;
        public String roomId;
        public int queryType;

        public ProductListParams(int pageIndex, int pageSize, int sort, String keyword, String roomId, int queryType) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.sort = sort;
            this.keyword = keyword;
            this.roomId = roomId;
            this.queryType = queryType;
        }
    }
}
