/*
 * Asks RelationRepository for the relation between two user ids and reports only its follow flag.
 * createObservable builds the request from a FollowReq, and createCallbacks builds the matching
 * subscriber. Both cast the generic params and callback down to this use case's own types, so
 * passing any other types throws ClassCastException. The subscriber passes a non-null
 * RelationState on as onFollowChanged(isFollow()) and errors as onError, and does nothing in
 * either case when the callback is null.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.RelationRepository;
import com.selterel.livenet.bean.comvideo.RelationState;

import io.reactivex.Observable;

public class FollowStateUseCase extends BasePresenter2<RelationRepository, FollowStateUseCase.FollowReq, FollowStateUseCase.FollowCallback, RelationState> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return fetchFollowState((FollowReq) params, (FollowCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((FollowReq) params, (FollowCallback) options);
    }

    public Observable<RelationState> fetchFollowState(FollowReq req, FollowCallback callback) {
        // The repository's observable is returned unchanged. model is inherited from the base
        // class and cast here to RelationRepository.
        return ((RelationRepository) model).getRelationState(req.fromUid, req.toUid);
    }

    public LoggingSubscriber<RelationState> createObserver(FollowReq req, final FollowCallback callback) {
        return new LoggingSubscriber<RelationState>() {
            @Override
            public void onNext(RelationState o) {
                super.onNext(o);
                // A null state is dropped without a call, so the callback only ever hears a true
                // or false follow value.
                if (o != null && callback != null) {
                    callback.onFollowChanged(o.isFollow());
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

    public interface FollowCallback extends RequestCallback {
        void onFollowChanged(boolean isFollow);

        void onError(Throwable error);
    }

    public static class FollowReq extends RequestParams {
        /**
         * fromUid and toUid are passed to getRelationState in that order, as the two ends of the
         * relation.
         */
        public int fromUid;
        public int toUid;

        public FollowReq(int fromUid, int toUid) {
            this.fromUid = fromUid;
            this.toUid = toUid;
        }
    }

}
