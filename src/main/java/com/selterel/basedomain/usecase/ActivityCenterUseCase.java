/*
 * Loads a room's activity list, converts it to entities, and can compare the ids of unstarted and
 * in-progress activities with the ids stored through the cache API. fetchActivities requests the
 * page and flattens and maps the items into one list. When forceCheck is set, it builds a fresh
 * CenterActivityCatch that sorts the list and calls onStateChanged(true) if anything differs.
 * createSubscriber delivers the list through onSuccess or the error through onError. Storing the
 * new ids is a separate step through activityCache.saveToLocal.
 */
package com.selterel.basedomain.usecase;

import android.text.TextUtils;

import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ActivityCenterBean;
import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.NumberConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityCenterUseCase extends RxUseCase<AppConfigApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object> {

    /**
     * Replaced on every forceCheck fetch and null before the first one; it holds the latest
     * comparison so its ids can be saved with saveToLocal.
     */
    public CenterActivityCatch activityCache;

    /**
     * Cache keys under which the comma-joined ids for each status are stored and read back.
     */
    private final String inProgressKey = "in_progress_activity_key";//进行状态
    private final String unStartKey = "un_start_activity_key";  //开始状态

    @Inject
    public ActivityCenterUseCase(AppConfigApi appConfigApi) {
        super(appConfigApi);
    }



    private Observable<ActivityCenterBean> requestActivities(ActivityParams params) {
        //特殊房间号从配置读取,默认取119
        if (params.getChannelId() == -10010) {
            String suipai_ids = (String) repository.getObjectCache().getCachedObject("suipai_ids");
            String id = TextUtils.isEmpty(suipai_ids) ? "119" : suipai_ids;
            params.setChannelId(NumberConverter.parseInt(id, 119));
        }
        return repository.getActivityCenter(params.getChannelId(), params.getPage(), params.getPageSize());
    }

    public Subscriber<List<ActivityCenterEntity>> createSubscriber(final ActivityParams params, final UseCaseCallback callback) {
        // No target is passed, so this WeakSubscriber always forwards events.
        return new WeakSubscriber<List<ActivityCenterEntity>>() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) callback.onError(throwable);
            }

            @Override
            public void onNext(List<ActivityCenterEntity> activityCenterEntity) {
                // onNext is overridden directly: super.onNext runs the empty handleNext, then the
                // list goes to onSuccess. Completion reports nothing.
                super.onNext(activityCenterEntity);
                if (callback != null)
                    callback.onSuccess(activityCenterEntity);
            }
        };
    }

    /**
     * Non-static inner class. Its field initialisers read both stored id strings from the
     * enclosing use case's repository when it is built, so a new instance sees whatever
     * saveToLocal last wrote.
     */
    public class CenterActivityCatch implements Serializable {

        private List<String> inProgressActLists = new ArrayList<>();
        private List<String> unStartActLists = new ArrayList<>();

        private String localInProgressAct = repository.getCacheApi().getString(inProgressKey, "");
        private String localUnStartAct = repository.getCacheApi().getString(unStartKey, "");


        public void setAllActivity(List<ActivityCenterEntity> activities) {
            for (ActivityCenterEntity entity : activities) {
                if (entity == null) {
                    continue;
                }
                // Status 0 counts as unstarted and 1 as in progress; other statuses and null
                // entries are ignored.
                if (entity.getStatus() == 0) {
                    unStartActLists.add(entity.getId());
                } else if (entity.getStatus() == 1) {
                    inProgressActLists.add(entity.getId());
                }
            }
        }

        public void checkState(final UseCaseCallback callback) {
            if (callback == null) {
                return;
            }
            // With no fetched ids at all, nothing is compared and the callback is not called.
            if (inProgressActLists.isEmpty() && unStartActLists.isEmpty()) {
                return;
            }

            // The callback only ever receives true, and it is not called when nothing differs.
            // Example: fetched in-progress [7, 8, 9] against a stored [7, 8] has grown, so a
            // change is reported. Fetched [7, 8] against a stored [7, 9] has the same size but
            // lacks 9, which is also a change. Fetched [7] against a stored [7, 8] falls through
            // to the unstarted comparison.
            List<String> localInProgressActArr = NumberConverter.split(localInProgressAct, ",");
            List<String> localUnStartActArr = NumberConverter.split(localUnStartAct, ",");

            //检测正在进行的活动变化
            if (inProgressActLists.size() > localInProgressActArr.size()) {
                //以网络获取的活动列表,有新增的活动
                callback.onStateChanged(true);
            } else if (inProgressActLists.size() == localInProgressActArr.size()) {
                //以网络获取的活动列表,活动数相同,但没有包含本地存的
                if (inProgressActLists.containsAll(localInProgressActArr)) {
                    notifyIfChanged(localUnStartActArr, unStartActLists, callback);
                } else {
                    callback.onStateChanged(true);
                }
            } else {
                //以网络获取的活动列表,活动数变少,但都包含在本地存的
                if (localInProgressActArr.containsAll(inProgressActLists)) {
                    notifyIfChanged(localUnStartActArr, unStartActLists, callback);
                } else {
                    callback.onStateChanged(true);
                }
            }

        }

        /**
         * list1 is the stored list and list2 the fetched one. The same size and containment rules
         * as for in-progress ids decide, and only a difference calls onStateChanged(true).
         */
        private void notifyIfChanged(List<String> list1, List<String> list2, UseCaseCallback callback) {
            if (list1 == null || list2 == null || callback == null) {
                return;
            }
            //检测未开始的活动变化
            if (list2.size() > list1.size()) {
                callback.onStateChanged(true);
            } else if (list2.size() == list1.size()) {
                if (!list2.containsAll(list1)) {
                    callback.onStateChanged(true);
                }
            } else {
                if (!list1.containsAll(list2)) {
                    callback.onStateChanged(true);
                }
            }
        }


        public void saveToLocal() {
            // Each id is followed by a comma, so [3, 5] is stored as "3,5,". An empty list writes
            // nothing and leaves the previously stored string in place.
            String inProgressActStr = "";
            if (inProgressActLists != null && !inProgressActLists.isEmpty()) {
                for (String id : inProgressActLists) {
                    inProgressActStr += id + ",";
                }
            }
            String unStartActStr = "";
            if (unStartActLists != null && !unStartActLists.isEmpty()) {
                for (String id : unStartActLists) {
                    unStartActStr += id + ",";
                }
            }
            if (!TextUtils.isEmpty(unStartActStr)) {
                repository.getCacheApi().putString(unStartKey, unStartActStr);
            }
            if (!TextUtils.isEmpty(inProgressActStr)) {
                repository.getCacheApi().putString(inProgressKey, inProgressActStr);
            }
        }
    }


    public static class ActivityParams extends RequestParams {

        private int channelId;  //房间号

        private int page;

        private int pageSize;

        /**
         * Defaults to false; fetchActivities runs the stored-id comparison only when this is true.
         */
        public boolean forceCheck; //是否强制做 check

        public ActivityParams(int channelId, int page, int pageSize) {
            this.channelId = channelId;
            this.page = page;
            this.pageSize = pageSize;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getPage() {
            return page;
        }


        public int getPageSize() {
            return pageSize;
        }

    }



    public Observable<List<ActivityCenterEntity>> fetchActivities(final ActivityParams params, final UseCaseCallback callback) {
        return requestActivities(params)
                .flatMap(new Func1<ActivityCenterBean, Observable<ActivityCenterBean.ItemsBean>>() {
                    @Override
                    public Observable<ActivityCenterBean.ItemsBean> call(ActivityCenterBean bean) {
                        // A null response or null item list becomes an empty stream, so toList
                        // still emits an empty list instead of failing.
                        return bean == null || bean.getItems() == null ? Observable.from(new ArrayList<ActivityCenterBean.ItemsBean>()) : Observable.from(bean.getItems());
                    }
                })
                .map(new Func1<ActivityCenterBean.ItemsBean, ActivityCenterEntity>() {
                    @Override
                    public ActivityCenterEntity call(ActivityCenterBean.ItemsBean items) {
                        return new ActivityCenterEntity(items);
                    }
                })
                .toList()
                .doOnNext(new Action1<List<ActivityCenterEntity>>() {
                    @Override
                    public void call(List<ActivityCenterEntity> entities) {
                        // Runs once on the complete list emitted by toList, before the subscriber
                        // receives it, so onStateChanged is called ahead of onSuccess.
                        if (params.forceCheck) {
                            activityCache = new CenterActivityCatch();
                            activityCache.setAllActivity(entities);
                            activityCache.checkState(callback);
                        }
                    }
                });
    }


    @Override
    public Observable createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        // These casts require an ActivityParams and a UseCaseCallback; any other type throws
        // ClassCastException, here and in createSubscriber below.
        return fetchActivities((ActivityParams) params, (UseCaseCallback) callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return createSubscriber((ActivityParams) params, (UseCaseCallback) callback);
    }

    public interface UseCaseCallback extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(List<ActivityCenterEntity> activityCenterEntity);

        void onStateChanged(boolean isChanged);

        void onError(Throwable e);
    }

}
