/*
 * Fetches the pull-stream definitions for a room and its rival room and wraps them in a
 * PkLiveStreamData that records how long the request took. The base class hooks createObservable
 * and createCallbacks cast the generic params and callback to this use case's types and hand off
 * to fetchPkLiveStream and createLiveStreamObserver. The repository's string response is converted
 * to a DefinitionList and narrowed to the default line's definitions when that line exists. The
 * result is stamped with the room id, start time and elapsed time. The observer passes a non-null
 * result, or any error, to the callback.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.DefinitionList;
import com.selterel.livenet.bean.EntityMapper;
import com.selterel.livenet.bean.PkLiveStreamData;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class PkLiveStreamUseCase extends BasePresenter2<PkRepository, PkLiveStreamUseCase.LiveStreamParams, PkLiveStreamUseCase.LiveStreamCallback, PkLiveStreamData> {

    /**
     * One mapper per use case, reused by every fetch, that turns the raw response string into a
     * DefinitionList.
     */
    private EntityMapper mapper = new EntityMapper();

    public static class LiveStreamParams extends RequestParams {
        public int roomId;
        public int rivalRoomId;
        /**
         * Set at construction and set again in fetchPkLiveStream, so the measured time starts when
         * the observable is built rather than when the params object was made.
         */
        public long requestStartTime;

        public LiveStreamParams(int roomId, int rivalRoomId) {
            this.roomId = roomId;
            this.rivalRoomId = rivalRoomId;
            requestStartTime = System.currentTimeMillis();
        }
    }

    public interface LiveStreamCallback extends RequestCallback {
        void onSuccess(PkLiveStreamData definitionList);

        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return fetchPkLiveStream((LiveStreamParams) params, (LiveStreamCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createLiveStreamObserver((LiveStreamParams) params, (LiveStreamCallback) callback);
    }

    public Observable<PkLiveStreamData> fetchPkLiveStream(final LiveStreamParams params, LiveStreamCallback callback) {
        // The map function reads this field when the response arrives, so it holds the start of
        // the most recent fetch built with this params object.
        params.requestStartTime = System.currentTimeMillis();
        return ((PkRepository) model).getPullStreamUrl(params.roomId, params.rivalRoomId)
                .retryWhen(new RetryWithDelay(-1)).map(new Function<String, PkLiveStreamData>() {
                    @Override
                    public PkLiveStreamData apply(@NonNull String response) throws Exception {
                        DefinitionList definitionList = mapper.convertPkDefinitionList(response);
                        int defaultLine = definitionList.getDefaultLine();
                        List<DefinitionList.Urls> list = definitionList.getDefinitions();
                        // The default line is used only when its index is below the list size. For
                        // example, defaultLine 2 with two lines gives null, and the DefinitionList
                        // keeps the definition it already had.
                        List<DefinitionList.Definition> realDef = defaultLine < list.size() ? list.get(defaultLine).getList() : null;
                        if (realDef != null) {
                            definitionList.setDefinition(realDef);
                        }
                        PkLiveStreamData pkLiveStreamData = new PkLiveStreamData();
                        pkLiveStreamData.setDefinitionList(definitionList);
                        pkLiveStreamData.setRoomId(params.roomId);
                        pkLiveStreamData.setCreateTime(params.requestStartTime);
                        // Elapsed milliseconds from the start of the fetch to mapping. A start at
                        // 1000 and mapping at 1350 gives 350.
                        pkLiveStreamData.setRequestTime(System.currentTimeMillis() - params.requestStartTime);
                        return pkLiveStreamData;
                    }
                });
    }

    public LoggingSubscriber<PkLiveStreamData> createLiveStreamObserver(final LiveStreamParams params, final LiveStreamCallback callback) {
        return new LoggingSubscriber<PkLiveStreamData>() {
            @Override
            public void onNext(PkLiveStreamData pkLiveStreamData) {
                super.onNext(pkLiveStreamData);
                // A null result is dropped silently. Errors are forwarded unconditionally in
                // onError below.
                if (pkLiveStreamData != null && callback != null) {
                    callback.onSuccess(pkLiveStreamData);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }
}
