/*
 * Checks whether the newest anchor invite is newer than the one last marked as seen, and raises a
 * callback when it is. fetchAnchorInvites loads the invite list and reads the stored seen time
 * from the repository cache into maxTimeCache. Then, on the main thread, it takes the largest
 * non-zero createtime into lastCreateTime and compares the two. The stream itself always emits 0,
 * so the result reaches callers only through onInviteChanged. saveMaxCreateTime writes
 * lastCreateTime back under the same cache key, so calling it after a fetch makes that invite
 * count as seen on the next check.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.AnchorInviteList;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AnchorInviteUseCase extends RxUseCase<NoticeApi, RequestParams, AnchorInviteUseCase.AnchorInviteCallback, Integer> {
    private final String ANCHOR_INVITE_MAX_TIME_KEY = "anchor_invite_max_time_key";
    /**
     * Largest createtime from the most recent fetch that had any non-zero times. It stays 0 until
     * such a fetch happens and keeps its old value when a later fetch yields none.
     */
    private int lastCreateTime;
    /**
     * Seen time parsed from the cache. It stays 0 until a non-empty cached value is found, and
     * keeps its previous value if a later read finds nothing.
     */
    int maxTimeCache = 0;


    @Inject
    public AnchorInviteUseCase(NoticeApi noticeApi) {
        super(noticeApi);
    }

    @Override
    public Observable<Integer> createObservable(RequestParams requestParams, AnchorInviteCallback anchorInviteCallback) {
        return fetchAnchorInvites(requestParams, anchorInviteCallback);
    }

    @Override
    public Subscriber<Integer> createSubscriber(RequestParams requestParams, AnchorInviteCallback anchorInviteCallback) {
        return buildSubscriber(requestParams, anchorInviteCallback);
    }

    public Observable<Integer> fetchAnchorInvites(RequestParams request, final AnchorInviteCallback callback) {
        return repository.getAnchorInvites()
                .map(new Func1<AnchorInviteList, AnchorInviteList>() {
                    @Override
                    public AnchorInviteList call(AnchorInviteList anchorInviteList) {
                        return readMaxTime(anchorInviteList);
                    }

                    public AnchorInviteList readMaxTime(AnchorInviteList anchorInviteList){
                        // A missing or empty cached value leaves maxTimeCache at whatever it
                        // already holds.
                        String cache = repository.getCacheApi().getString(ANCHOR_INVITE_MAX_TIME_KEY, "");
                        if(!TextUtils.isEmpty(cache)){
                            maxTimeCache = NumberConverter.parseInt(cache);
                        }
                        return anchorInviteList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<AnchorInviteList, Integer>() {
                    @Override
                    public Integer call(AnchorInviteList anchorInviteList) {
                        return computeLastCreateTime(anchorInviteList);
                    }

                    public Integer computeLastCreateTime(AnchorInviteList anchorInviteList) {
                        if (anchorInviteList != null) {
                            List<AnchorInviteList.DataBean> dataBeanList = anchorInviteList.getData();
                            List<Integer> createList = new ArrayList<>();
                            if (dataBeanList != null && !dataBeanList.isEmpty()) {
                                for (AnchorInviteList.DataBean dataBean : dataBeanList) {
                                    // Items with a zero createtime are skipped and can never count
                                    // as the newest.
                                    if (dataBean.getCreatetime() != 0)
                                        createList.add(dataBean.getCreatetime());
                                }
                            }

                            if (!createList.isEmpty()) {
                                lastCreateTime = Collections.max(createList);

                                // The test is strictly greater. With a cached 1500 and items timed
                                // 0, 1200 and 1600, createList is [1200, 1600], lastCreateTime
                                // becomes 1600 and the callback fires. A newest time of exactly
                                // 1500 would not fire it.
                                if(lastCreateTime > maxTimeCache){
                                    callback.onInviteChanged(true);
                                }
                            }
                        }
                        // Constant result. The subscriber built below overrides nothing, so this
                        // value is not used for anything.
                        return 0;
                    }
                });
    }

    public Subscriber<Integer> buildSubscriber(RequestParams request, final AnchorInviteCallback callback) {
        return new WeakSubscriber<Integer>() {
        };
    }

    public interface AnchorInviteCallback extends Callback2 {
        void onInviteChanged(boolean has);
    }


    public void saveMaxCreateTime() {
        // Nothing is written before a fetch has found a positive createtime, so an unfetched use
        // case cannot overwrite the stored time with 0.
        if(repository != null && lastCreateTime > 0)
            repository.getCacheApi().putString(ANCHOR_INVITE_MAX_TIME_KEY, NumberConverter.asString(lastCreateTime, ""));
    }
}
