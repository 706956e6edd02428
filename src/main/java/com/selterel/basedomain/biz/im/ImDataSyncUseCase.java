/*
 * Synchronises the local IM contact list with the server and returns the resulting local list.
 * createObservable zips the stored users with a remote fetch, records each remote user's offline
 * message count in the object cache, deletes the local users the mapper picks out, then re-reads
 * the local list through the shared sender observable. createSubscriber hands that list to a
 * SyncCallback, and on any error hands it an empty list instead, so the callback is reached on
 * both outcomes.
 */
package com.selterel.basedomain.biz.im;

import android.util.Pair;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.rx.NonNullFilter;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ImDataSyncUseCase extends RxUseCase<ImApi, RequestParams, Callback2, List<ImUserInfoBean>>{

    private String tag = "ImDataSyncUseCase";
    private EntityMapper entityMapper;

    /**
     * Built once in the constructor from SenderSyncUseCase with null params, so its sender is null
     * and each subscription just re-reads all local users; every run reuses it.
     */
    private Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> senderObservable;

    @Inject
    public ImDataSyncUseCase(ImApi repository, EntityMapper entityMapper, SenderSyncUseCase senderSyncUseCase) {
        super(repository);
        this.entityMapper = entityMapper;
        senderObservable = senderSyncUseCase.createObservable(null, null);
    }

    @Override
    public Observable<List<ImUserInfoBean>> createObservable(RequestParams params, final Callback2 callback2) {
        final SyncParams syncParams = (SyncParams) params;
        // Both sources must emit for zip to fire. Only the remote call is wrapped in
        // RetryWithDelay(1), its page size is fixed at 20, and params must be a SyncParams or the
        // cast throws.
        return Observable.zip(repository.getAllImUsers(), repository.getImUsers(20, syncParams.uids)
                .retryWhen(new RetryWithDelay(1))
                , new Func2<List<ImUserInfoBean>, List<ImUserInfoBean>, List<ImUserInfoBean>>() {
                    @Override
                    public List<ImUserInfoBean> call(List<ImUserInfoBean> localList, List<ImUserInfoBean> remoteList) {
                        // 将未读消息写入本地
                        Map<String, Integer> mPullUids = new HashMap<>();
                        repository.getObjectCache().cacheObject("key_im_pulluids", mPullUids);
                        int size = remoteList.size();
                        for (int i = 0; i < size; i++) {
                            ImUserInfoBean info = remoteList.get(i);
                            int num = info.getOfflineMsgNum();
                            // Only users with a positive offline count get an entry, keyed by uid
                            // as a string; remote uids 7 and 9 with counts 3 and 0 give {"7": 3}.
                            if (num > 0) {
                                mPullUids.put(String.valueOf(info.getUid()), num);
                            }
                        }
                        // The same map instance was cached before the loop; this second call
                        // stores it with the counts filled in.
                        repository.getObjectCache().cacheObject("key_im_pulluids", mPullUids);
                        // The mapper's result is used as the set of local users to delete; an
                        // empty result still flows on to deleteImUsers.
                        List<ImUserInfoBean> removeList = entityMapper.mergeListUserInfoList(remoteList, localList);
                        Logger2.debug(tag + "|同步本地联系人信息:" + removeList.size());
                        return removeList;
                    }
                })
                .flatMap(new Func1<List<ImUserInfoBean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<ImUserInfoBean> removeList) {
                        return repository.deleteImUsers(removeList);
                    }
                }).flatMap(new Func1<Boolean, Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>>() {
                    @Override
                    public Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> call(Boolean aBoolean) {
                        // The delete result is ignored; each emitted Boolean switches the chain to
                        // one subscription of the local re-read.
                        return senderObservable;
                    }
                })
                .filter(new NonNullFilter<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>())
                .map(new Func1<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>, List<ImUserInfoBean>>() {
                    @Override
                    public List<ImUserInfoBean> call(Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> pair) {
                        return pair.second;
                    }
                });

    }

    @Override
    public Subscriber<List<ImUserInfoBean>> createSubscriber(final RequestParams params, final Callback2 callback2) {
        // The callback must be a SyncCallback or null; null skips notification.
        final SyncCallback callback = (SyncCallback) callback2;
        return new WeakSubscriber<List<ImUserInfoBean>>() {
            @Override
            public void handleNext(List<ImUserInfoBean> info) {
                super.handleNext(info);
                Logger2.debug(tag + "|onSafeNext=" + info);
                if (callback != null) {
                    callback.onSynced(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger2.debug(tag + "|onError" + e);
                if (callback != null) {
                    // A failure reaches the callback as an empty list, which looks the same as a
                    // sync that ended with no local users.
                    callback.onSynced(new ArrayList<ImUserInfoBean>());
                }
            }
        };
    }

    public static class SyncParams extends RequestParams {

        public Object uids;

        public SyncParams(Object uids) {
            this.uids = uids;
        }
    }


    public interface SyncCallback extends Callback2 {
        void onSynced(List<ImUserInfoBean> remoteList);

    }
}
