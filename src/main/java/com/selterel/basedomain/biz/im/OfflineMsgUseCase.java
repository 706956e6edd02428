/*
 * Loads a user's chat history, first clearing any pending offline messages counted for that user
 * in an object cache. loadOfflineMessages reads a per-uid count from the map cached under
 * "key_im_pulluids". When the count is positive, it fetches that many messages, deletes them
 * through the repository and, on success, drops the uid from the map. It then sets the user's
 * offline count to zero, saves the user, and emits the pair from getChatHistory.
 * newCallbackSubscriber forwards that pair to MsgCallback; on error it passes the requested user
 * with an empty list.
 */
package com.selterel.basedomain.biz.im;

import android.util.Pair;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.api.ImApi;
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

/**
 * desc   : 离线消息拉取
 */
public class OfflineMsgUseCase extends RxUseCase<ImApi, OfflineMsgUseCase.OfflineMsgRequest, OfflineMsgUseCase.MsgCallback, Object> {

    @Inject
    public OfflineMsgUseCase(ImApi repository) {
        super(repository);
    }

    @Override
    public Observable createObservable(OfflineMsgRequest request, final MsgCallback callback) {
        return loadOfflineMessages(request, callback);
    }

    @Override
    public Subscriber createSubscriber(final OfflineMsgRequest request, final MsgCallback callback) {
        return newCallbackSubscriber(request, callback);
    }

    /**
     * Returns a stream that emits a (user, history) pair. For a null request or a null user it
     * emits a single (null, null) pair without touching the cache or the repository.
     */
    public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> loadOfflineMessages(
            final OfflineMsgRequest request,
            MsgCallback callback) {
        final ImUserInfoBean userBean = request != null ? request.getUser() : null;
        if (userBean == null) {
            return Observable.just(new Pair<ImUserInfoBean, List<ImMessageBean>>(null, null));
        }
        // 每个用户待拉取的离线消息数
        Map<String, Integer> cacheMap = (Map<String, Integer>) repository.getObjectCache().getCachedObject("key_im_pulluids");
        // If no map is cached yet, an empty one is created and stored under the key, so one is
        // present for later calls.
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
            repository.getObjectCache().cacheObject("key_im_pulluids", cacheMap);
        }
        // Keys are uid strings, and a missing entry counts as 0. For example, uid 15 with {"15":
        // 3} pulls 3 messages, while no entry skips the pull.
        Integer cacheNum = cacheMap.get(String.valueOf(userBean.getUid()));
        int offlineMsgNum = cacheNum != null ? cacheNum : 0;
        Logger2.debug("ImMsgUseCase |offlineMsgNum" + offlineMsgNum);
        Observable<ImUserInfoBean> userObservable = Observable.just(userBean);
        // Only a positive count adds the fetch-and-delete step; with 0 the user goes straight to
        // the save and history steps.
        if (offlineMsgNum > 0) {
            // zip waits for both the user and the delete result. Errors in fetching or deleting
            // become false, so the chain continues and the cache entry is kept.
            userObservable =
                    Observable.zip(userObservable,
                            repository.getImMsgList(userBean.getUid(), offlineMsgNum)
                                    .flatMap(new Func1<List<ImMessageBean.MsgBean>, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(List<ImMessageBean.MsgBean> msgBeen) {
                                    return repository.deleteMessages(msgBeen);
                                }
                            }).onErrorResumeNext(Observable.just(false)),
                            new Func2<ImUserInfoBean, Boolean, ImUserInfoBean>() {
                                @Override
                                public ImUserInfoBean call(ImUserInfoBean imUserInfoBean, Boolean aBoolean) {
                                    // Only a true delete result removes the uid from the cached
                                    // map and writes the map back. A false result leaves the count
                                    // in place, so the next call pulls again.
                                    if (aBoolean) {
                                        Map<String, Integer> cacheMap = (Map<String, Integer>) repository
                                                .getObjectCache().getCachedObject("key_im_pulluids");
                                        if (cacheMap != null) {
                                            cacheMap.remove(String.valueOf(imUserInfoBean.getUid()));
                                            repository.getObjectCache().
                                                    cacheObject("key_im_pulluids", cacheMap);
                                        }
                                    }
                                    return imUserInfoBean;
                                }
                            });
        }
        // The offline count is reset to zero and the user saved before the history is fetched,
        // whether or not the delete succeeded.
        return userObservable.map(new Func1<ImUserInfoBean, ImUserInfoBean>() {
            @Override
            public ImUserInfoBean call(ImUserInfoBean userInfoBean) {
                userInfoBean.setOfflineMsgNum(0);
                long saveResult = repository.saveUser(userInfoBean, false);
                return userInfoBean;
            }
        })
                .flatMap(new Func1<ImUserInfoBean, Observable<Pair<ImUserInfoBean, List<ImMessageBean>>>>() {
            @Override
            public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> call(ImUserInfoBean userBean) {
                // getChatHistory supplies the (user, messages) pair that the subscriber receives.
                Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> chatHistoryObservable =
                        repository.getChatHistory(userBean);
                return chatHistoryObservable;
            }
        });
    }

    /**
     * 创建回调订阅者
     */
    public Subscriber<Pair<ImUserInfoBean, List<ImMessageBean>>> newCallbackSubscriber(
            final OfflineMsgRequest request,
            final MsgCallback callback) {
        // handleNext splits the pair into its two parts and passes them to the callback; with a
        // null callback the result is dropped.
        return new WeakSubscriber<Pair<ImUserInfoBean, List<ImMessageBean>>>() {
            @Override
            public void handleNext(Pair<ImUserInfoBean, List<ImMessageBean>> pair) {
                super.handleNext(pair);
                if(callback != null) {
                    callback.onMessagesLoaded(pair.first, pair.second);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the callback still fires, with the user from the request and an empty
                // list, so a caller with a callback is told even when loading fails.
                super.onError(e);
                if(callback != null) {
                    callback.onMessagesLoaded(request.getUser(), new ArrayList<ImMessageBean>());
                }
            }
        };
    }


    /**
     * Receives the user and that user's loaded messages; both can be null when the request had no
     * user.
     */
    public interface MsgCallback extends Callback2 {
        void onMessagesLoaded(ImUserInfoBean senderInfoBean, List<ImMessageBean> messageBeanList);
    }

    /**
     * Holds the user whose offline messages and history are loaded; a null user yields a (null,
     * null) result.
     */
    public static class OfflineMsgRequest extends RequestParams {
        private ImUserInfoBean user;

        public ImUserInfoBean getUser() {
            return user;
        }

        public void setUser(ImUserInfoBean user) {
            this.user = user;
        }
    }
}
