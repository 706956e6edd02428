/*
 * Searches live hosts by a text query and turns the results into BeInvitedFriendEntity items for a
 * SearchCallback. searchFriends calls PkRepository.searchLiveAnchor with req.content. flatMap then
 * pulls the host list out of the BaseBean response and falls back to an empty list when the
 * response or its data is null. map copies the avatar, uid, nickname and invite status of each
 * host into new entities, keeping the same order. createObserver's subscriber hands the converted
 * list to onFriendList and failures to onError. Both overrides cast the generic params and
 * callback to this use case's types.
 */
package com.selterel.pkroom.pk.usecase;

import android.text.TextUtils;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkSearchResultEntity;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchForFriendsUseCase extends BasePresenter2<PkRepository, SearchForFriendsUseCase.SearchForFriendsReq, SearchForFriendsUseCase.SearchCallback, List<BeInvitedFriendEntity>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return searchFriends((SearchForFriendsReq) params, (SearchCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((SearchForFriendsReq) params, (SearchCallback) options);
    }

    public Observable<List<BeInvitedFriendEntity>> searchFriends(SearchForFriendsReq req, final SearchCallback callback) {

        return ((PkRepository) model).searchLiveAnchor(req.content)
                .flatMap(new Function<BaseBean<PkSearchResultEntity>, Observable<List<PkSearchResultEntity.SearchHostEntity>>>() {
                    @Override
                    public Observable<List<PkSearchResultEntity.SearchHostEntity>> apply(BaseBean<PkSearchResultEntity> pkSearchRsultBaseBean) throws Exception {
                        // fromArray with a single List argument emits that list as one item, not
                        // its elements, so the next step receives the whole list once. A null
                        // response or null data gives an empty list and so an empty result. A null
                        // search-result list inside non-null data is rejected by RxJava 2 and ends
                        // in onError.
                        return pkSearchRsultBaseBean != null && pkSearchRsultBaseBean.getData() != null ?
                                Observable.fromArray(pkSearchRsultBaseBean.getData().getSearchResult()) :
                                Observable.fromArray(new ArrayList<>());
                    }
                }).map(new Function<List<PkSearchResultEntity.SearchHostEntity>, List<BeInvitedFriendEntity>>() {
                    @Override
                    public List<BeInvitedFriendEntity> apply(List<PkSearchResultEntity.SearchHostEntity> searchHostEntities) throws Exception {
                        // A new list is built on every emission, with one entity per search hit in
                        // the same order; for example, three hits give a three-element list.
                        List<BeInvitedFriendEntity> beInvitedFriendEntities = new ArrayList<>();
                        for (PkSearchResultEntity.SearchHostEntity entity : searchHostEntities) {
                            BeInvitedFriendEntity beInvitedFriendEntity = new BeInvitedFriendEntity();
                            beInvitedFriendEntity.setAvatar(entity.getHostAvatar());
                            // A null or empty user id leaves uid unset. An id such as "12345"
                            // becomes 12345L. A non-empty id that is not a valid long makes
                            // Long.parseLong throw NumberFormatException, which fails the stream,
                            // drops the whole list and reaches onError.
                            if (!TextUtils.isEmpty(entity.getUserId())) {
                                beInvitedFriendEntity.setUid(Long.parseLong(entity.getUserId()));
                            }
                            beInvitedFriendEntity.setUsername(entity.getNickName());
                            // The invite status is copied as-is, without translation.
                            beInvitedFriendEntity.setInviteStatus(entity.getInviteStatus());
                            beInvitedFriendEntities.add(beInvitedFriendEntity);
                        }
                        return beInvitedFriendEntities;
                    }
                });

    }

    public LoggingSubscriber<List<BeInvitedFriendEntity>> createObserver(SearchForFriendsReq req, final SearchCallback callback) {
        return new LoggingSubscriber<List<BeInvitedFriendEntity>>() {
            @Override
            public void onNext(List<BeInvitedFriendEntity> o) {
                super.onNext(o);
                if (callback != null) {
                    callback.onFriendList(o);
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

    public interface SearchCallback extends RequestCallback {
        void onFriendList(List<BeInvitedFriendEntity> beans);

        void onError(Throwable error);
    }

    public static class SearchForFriendsReq extends RequestParams implements Serializable {
        /**
         * Sent unchanged as the search query; nothing here trims it or checks for empty text.
         */
        public String content;

        public SearchForFriendsReq(String content) {
            this.content = content;
        }
    }
}
