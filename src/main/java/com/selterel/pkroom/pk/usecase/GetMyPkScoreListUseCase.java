/*
 * Requests one page of the user's PK results from getMyPkList and rebuilds that page before the
 * callback sees it. The mapping copies the server's total item count and keeps only the non-null
 * rows whose getPkResult() is neither 0 nor 4. A delivered page can therefore hold fewer rows than
 * pageSize while the total stays the server's figure. The untyped overrides cast and delegate as
 * in the other use cases, and createCallback forwards the mapped PkResultBean or the error to the
 * MyPkScoreListCallback.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.PkResultBean;
import com.selterel.livenet.bean.PkScoreBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询我的pk列表
 */
public class GetMyPkScoreListUseCase extends BasePresenter2<PkRepository, GetMyPkScoreListUseCase.GetMyPkScoreListUseCaseReq, GetMyPkScoreListUseCase.MyPkScoreListCallback, PkResultBean> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        return request((GetMyPkScoreListUseCaseReq) request, (MyPkScoreListCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((GetMyPkScoreListUseCaseReq) request, (MyPkScoreListCallback) callback);
    }

    public Observable<PkResultBean> request(GetMyPkScoreListUseCaseReq requestValues, MyPkScoreListCallback callback) {
        // Index and size are sent exactly as the presenter supplied them.
        return ((PkRepository) model).getMyPkList(
                requestValues.pageIndex, requestValues.pageSize)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return convertResult((BaseBean<PkResultBean>) o);
                    }

                    public PkResultBean convertResult(
                            BaseBean<PkResultBean> pkResultBeanBaseBean) throws Exception {
                        // A null wrapper or null data makes the mapper return null; RxJava 2's map
                        // turns that into a NullPointerException delivered to onError, so
                        // onSuccess never receives null from this path.
                        if (pkResultBeanBaseBean == null)
                            return null;
                        PkResultBean bean = pkResultBeanBaseBean.getData();
                        if (bean == null)
                            return null;
                        PkResultBean pkResultBean = new PkResultBean();
                        List<PkScoreBean> list = new ArrayList<>();
                        //保留总条目数
                        int totalItems = bean.getTotalItems();
                        List<PkScoreBean> beanList = bean.getItems();
                        if (beanList != null && beanList.size() > 0) {
                            for (PkScoreBean scoreBean : beanList) {
                                if (scoreBean == null)
                                    continue;
                                // Rows with result 0 or 4 are skipped; the remaining rows keep the
                                // server's order.
                                if (scoreBean.getPkResult() == 0 || scoreBean.getPkResult() == 4)
                                    continue;
                                list.add(scoreBean);
                            }
                        }
                        pkResultBean.setTotalItems(totalItems);
                        // The list is never null: it is empty when the server sent no rows or when
                        // every row was filtered out.
                        pkResultBean.setItems(list);
                        return pkResultBean;
                    }
                });
    }

    public LoggingSubscriber<PkResultBean> createCallback(final GetMyPkScoreListUseCaseReq requestValues, final MyPkScoreListCallback callback) {
        return new LoggingSubscriber<PkResultBean>() {
            @Override
            public void onNext(PkResultBean response) {
                super.onNext(response);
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

    public static class GetMyPkScoreListUseCaseReq extends RequestParams implements Serializable {
        /**
         * The presenter sends zero-based page indices, so its first request carries 0.
         */
        public int pageIndex;
        public int pageSize;

        public GetMyPkScoreListUseCaseReq(int pageIndex, int pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    public interface MyPkScoreListCallback extends RequestCallback {
        void onSuccess(PkResultBean response);

        void onError(Throwable throwable);
    }


}
