/*
 * Builds the display list for a grouped gift from the LWF display metrics of several animation
 * entities. It runs only once the entity list is loaded and the request is a GroupGiftsSource with
 * model data. The metrics cache is checked first, and the metrics of all entities are loaded and
 * cached only if the first two bless names are missing. The first status code decides whether
 * tagged copies of cached metrics are assembled in a fixed order. The callback gets -10 when the
 * list size differs from what GiftConfig2.blessNames and the model's md5 call for. metricsCache is
 * shared by the load step, the status check and the assembly, and reset leaves it as an empty map.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.livecore.animload.source.GroupGiftsSource;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 组合礼物动画Loader
 */
public class FireBoxAnimGroupLoader extends AnimLoader<List<AnimEntity>, List<LwfDisplayMetrics>> {

    private LwfMetricsLoader metricsLoader = new LwfMetricsLoader();
    /**
     * Filled using entity.getKey() as the key but read using names from GiftConfig2.blessNames, so
     * cache hits depend on those keys matching the names.
     */
    private Map<String, LwfDisplayMetrics> metricsCache = new HashMap<>();

    @Override
    protected List<AnimEntity> buildResult(AnimRequest request, AnimDataSource dataSource) {
        return loadAnimList(request, dataSource);
    }

    protected List<AnimEntity> loadAnimList(AnimRequest request, AnimDataSource<List<AnimEntity>> source) {
        return source.getData();
    }

    @Override
    protected void onLoaded() {
        if (result == null) return;
        // The model data comes from the request object, so any other request type produces no
        // callback at all.
        if (!(request instanceof GroupGiftsSource)) return;
        final AnimEntity2 entity2 = ((GroupGiftsSource) request).getModelData();
        if (entity2 == null) return;
        /**
         * 先用fireBoxCheck()检查metricsCache，缓存不全时再由loadGroup加载分组礼物，
         * 取第一个结果，按照GiftConfig2.blessNames里面的顺序组装列表返回
         */
        addDisposable(checkCacheOrLoadGroup()
                .firstOrError()
                .map(new Function<Integer, List<LwfDisplayMetrics>>() {
                    @Override
                    public List<LwfDisplayMetrics> apply(@NonNull Integer result) throws Exception {
                        // A non-zero code leaves this list empty, which the subscriber then
                        // reports as -10 through the size check.
                        List<LwfDisplayMetrics> fireBoxMetricsList = new ArrayList<>();
                        if (result == 0) {
                            //礼物1：标记为"life_now"
                            LwfDisplayMetrics metrics = copyMetrics(GiftConfig2.blessNames[0]);
                            // Each entry is a clone, so the tag and data set here do not change
                            // the cached metrics.
                            if (metrics != null) {
                                metrics.setTag("life_now");
                                //添加数据源
                                metrics.setDataObj(entity2.files);
                                metrics.setClickType(3);
                                fireBoxMetricsList.add(metrics);
                            }
                            //礼物2：中间动画，标记为"middle"
                            LwfDisplayMetrics middleMetrics = copyMetrics(GiftConfig2.blessNames[2]);
                            // blessNames[2] is not part of the cache status check, so it can be
                            // absent with code 0, leaving the list one short and the result code
                            // -10.
                            if (middleMetrics != null) {
                                middleMetrics.setTag("middle");
                                fireBoxMetricsList.add(middleMetrics);
                            }
                            //礼物3：生日蛋糕，标记为"cake_now"
                            LwfDisplayMetrics birthCakeMetrics = copyMetrics(GiftConfig2.blessNames[1]);
                            // The cake entry is added only when the model has an md5, which
                            // becomes its data id; the expected size in the subscriber counts this
                            // entry.
                            if (!TextUtils.isEmpty(entity2.md5) && birthCakeMetrics != null) {
                                birthCakeMetrics.setTag("cake_now");
                                birthCakeMetrics.setDataId(entity2.md5);
                                birthCakeMetrics.setClickType(2);
                                fireBoxMetricsList.add(birthCakeMetrics);
                            }
                            //barrage_now标签
                            LwfDisplayMetrics barrageMetrics = new LwfDisplayMetrics();
                            // This entry is always created fresh, not copied from the cache, and
                            // carries the model's type and priority.
                            barrageMetrics.setTag("barrage_now");
                            barrageMetrics.setDataId(entity2.type);
                            barrageMetrics.setDataStage(entity2.priority);
                            fireBoxMetricsList.add(barrageMetrics);
                        }
                        return fireBoxMetricsList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LwfDisplayMetrics>>() {
                    @Override
                    public void accept(@NonNull List<LwfDisplayMetrics> metricsList) throws Exception {
                        int code = 0;
                        LogUtil.log("getFireBoxAnimGroup---toList---sourceList:" + metricsList.size());
                        //如果组合礼物结果不等于期望值，标记下载失败
                        int expect = GiftConfig2.blessNames.length + (TextUtils.isEmpty(entity2.md5) ? 0 : 1);
                        // For example, with three bless names and a non-empty md5 the expected
                        // size is 4 (life_now, middle, cake_now, barrage_now); one missing copied
                        // entry makes it 3 and the code -10.
                        if (metricsList.size() != expect) {
                            code = -10;
                        }
                        if (callback != null) {
                            callback.onResult(new AnimResult(code, metricsList));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtil.log("getFireBoxAnimGroup---onSafeError:" + throwable.toString());
                        if (callback != null) {
                            callback.onError(-99, throwable);
                        }
                    }
                }));
    }

    /**
     * concat subscribes to loadGroup only after fireBoxCheck completes without emitting, and
     * firstOrError takes the first code, so a complete cache skips all loading.
     */
    private Observable<Integer> checkCacheOrLoadGroup() {
        return result == null ? Observable.<Integer>error(new NoSuchElementException())
                : Observable.concat(fireBoxCheck(), loadGroup(result));
    }

    private Observable<Integer> loadGroup(List<AnimEntity> animEntities) {
        if (metricsLoader == null) {
            metricsLoader = new LwfMetricsLoader();
        }
        // An error from any entity is replaced by an empty stream, which ends loading; metrics
        // already cached are kept, and the code is still computed from the cache.
        return Observable.fromIterable(animEntities)
                //加载每个礼物实体的metrics
                .flatMap(new Function<AnimEntity, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(final AnimEntity entity) throws Exception {
                        // The null check above rebuilds the loader, because reset sets it to null.
                        return metricsLoader.loadMetrics(entity).doOnNext(new Consumer<LwfDisplayMetrics>() {
                            @Override
                            public void accept(@NonNull LwfDisplayMetrics metrics) throws Exception {
                                // Metrics flagged as default animations are not cached, so they
                                // never count towards the status code.
                                if (metrics != null && !metrics.getDefAnim()) {
                                    if (metricsCache == null) {
                                        metricsCache = new HashMap<>();
                                    }
                                    LogUtil.log("getFireBoxAnimGroup---down&load---birthCakeMetricsCache:" + entity.getZipIcon());
                                    metricsCache.put(entity.getKey(), metrics);
                                }
                            }
                        });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(@NonNull Throwable throwable) throws Exception {
                        LogUtil.log("getFireBoxAnimGroup---onErrorResumeNext" + throwable + "-----!!!");
                        //组合礼物加载出现异常
                        return Observable.empty();
                    }
                })
                .toList()
                .map(this.<List<LwfDisplayMetrics>>resultCodeMapper())
                .toObservable();
    }

    /**
     * Emits 0 when the cache already holds the first two bless names; otherwise it completes
     * without a value, letting concat fall through to loadGroup.
     */
    private Observable<Integer> fireBoxCheck() {
        return Observable.just(metricsCache)
                .map(this.<Map<String, LwfDisplayMetrics>>resultCodeMapper())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(@NonNull Integer integer) throws Exception {
                        return integer == 0;
                    }
                });
    }

    private <T> Function<T, Integer> resultCodeMapper() {
        return new Function<T, Integer>() {
            @Override
            public Integer apply(T t) throws Exception {
                // Ignores its input and reads the cache: 0 only when both blessNames[0] and
                // blessNames[1] are present, otherwise -10.
                int code = (metricsCache == null || !metricsCache.containsKey(GiftConfig2.blessNames[0])
                        || !metricsCache.containsKey(GiftConfig2.blessNames[1])) ? -10 : 0;
                return code;
            }
        };
    }


    public void setCallback(AnimCallback<List<LwfDisplayMetrics>> callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        super.reset();
        metricsLoader = null;
        // The map is emptied, not set to null, so copyMetrics can still read it after reset.
        if (metricsCache != null) {
            metricsCache.clear();
        }
    }

    private LwfDisplayMetrics copyMetrics(String blessName) {
        LwfDisplayMetrics metrics = null;
        if (!TextUtils.isEmpty(blessName) && metricsCache.containsKey(blessName)) {
            metrics = metricsCache.get(blessName);
        }
        if (metrics != null) {
            try {
                // If clone throws, the cached instance itself is returned, and the caller then
                // changes it.
                metrics = (LwfDisplayMetrics) metrics.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return metrics;
    }
}
