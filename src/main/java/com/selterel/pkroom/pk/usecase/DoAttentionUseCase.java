/*
 * Sends a follow request for a user in a room through YoyoRepository.followUser and hands the raw
 * YoyoAttentionBean to a DoAttentionCallback. As in the other use cases, the untyped
 * createObservable and createCallbacks overrides cast their arguments and delegate to request and
 * createCallback. The response is not unwrapped, so callers check its status and data themselves,
 * as PkScoreListPresenter does.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.YoyoRepository;
import com.selterel.livenet.bean.YoyoAttentionBean;

import io.reactivex.Observable;

import java.io.Serializable;

public class DoAttentionUseCase extends BasePresenter2<YoyoRepository, DoAttentionUseCase.DoAttentionReq, DoAttentionUseCase.DoAttentionCallback, YoyoAttentionBean> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        return request((DoAttentionReq) request, (DoAttentionCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((DoAttentionReq) request, (DoAttentionCallback) callback);
    }

    public Observable<YoyoAttentionBean> request(DoAttentionReq requestValues, DoAttentionCallback callback) {
        // The repository takes the target uid first and the room id second.
        return ((YoyoRepository) model).followUser(requestValues.toUid, requestValues.roomId);
    }

    public LoggingSubscriber<YoyoAttentionBean> createCallback(final DoAttentionReq requestValues,final DoAttentionCallback callback) {
        return new LoggingSubscriber<YoyoAttentionBean>() {
            @Override
            public void onNext(YoyoAttentionBean response) {
                super.onNext(response);
                // With a null callback the response is only seen by LoggingSubscriber.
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

    public static class DoAttentionReq extends RequestParams implements Serializable {
        public int roomId;
        public int toUid;

        /**
         * The target uid comes first and the room id second, the reverse of the order in which the
         * fields are declared.
         */
        public DoAttentionReq(int toUid, int roomId) {
            this.roomId = roomId;
            this.toUid = toUid;
        }
    }


    public interface DoAttentionCallback extends RequestCallback {
        void onSuccess(YoyoAttentionBean response);

        void onError(Throwable throwable);
    }
}
