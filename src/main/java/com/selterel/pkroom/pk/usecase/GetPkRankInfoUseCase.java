/*
 * Fetches the contribution ranking for one PK by its id and hands the list of UserContriEntity to
 * a RankCallback. fetchPkRankInfo calls PkRepository.getPkRankInfo with req.pkId and maps the
 * wrapped PkRankListBean down to its rank list. createObserver's subscriber passes the list to
 * onRankList and failures to onError. Both overrides cast the generic params and callback to this
 * use case's types, so other types throw ClassCastException.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.PkRankListBean;
import com.selterel.livenet.bean.UserContriEntity;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

public class GetPkRankInfoUseCase extends BasePresenter2<PkRepository, GetPkRankInfoUseCase.GetPkRankInfoReq, GetPkRankInfoUseCase.RankCallback, List<UserContriEntity>> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return fetchPkRankInfo((GetPkRankInfoReq) params, (RankCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((GetPkRankInfoReq) params, (RankCallback) options);
    }

    public Observable<List<UserContriEntity>> fetchPkRankInfo(GetPkRankInfoReq req, final RankCallback callback) {

        return ((PkRepository) model).getPkRankInfo(req.pkId)
                .map(new Function<BaseBean<PkRankListBean>, List<UserContriEntity>>() {
                    @Override
                    public List<UserContriEntity> apply(BaseBean<PkRankListBean> rankListBeanBaseBean) throws Exception {
                        // Unwraps two levels: first the BaseBean data, then its rank list. A null
                        // data object throws NullPointerException here, and a null list is
                        // rejected by RxJava 2. In either case the error reaches onError, not
                        // onRankList.
                        return rankListBeanBaseBean.getData().getRankList();
                    }
                });
    }

    public LoggingSubscriber<List<UserContriEntity>> createObserver(GetPkRankInfoReq req, final RankCallback callback) {
        return new LoggingSubscriber<List<UserContriEntity>>() {
            @Override
            public void onNext(List<UserContriEntity> o) {
                super.onNext(o);
                if (callback != null) {
                    // The list is passed on exactly as received and may be empty; nothing here
                    // sorts or copies it.
                    callback.onRankList(o);
                }

            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    public interface RankCallback extends RequestCallback {
        void onRankList(List<UserContriEntity> rankList);

        void onError(Throwable throwable);
    }


    public static class GetPkRankInfoReq extends RequestParams implements Serializable {
        /**
         * Passed as-is to getPkRankInfo, with no check for a null or empty id.
         */
        public String pkId;

        public GetPkRankInfoReq(String pkId) {
            this.pkId = pkId;
        }
    }
}
