/*
 * Builds a randomized group of firework display metrics, plus one final box entry, for a gift
 * count, and draws every entry from an in-memory cache of loaded metrics. buildSource first checks
 * whether that cache is already usable. Only if it is not does it load each entity of the list
 * held in result through a shared LwfMetricsLoader, filling metricsCache as items arrive. onLoaded
 * and initFireBoxMetricsGroup both go through buildSource: onLoaded then turns the cache into a
 * list via getMetrics and hands it to callback on the main thread, while initFireBoxMetricsGroup
 * only warms the cache. reset empties the cache and drops the loader, so the next load starts
 * over.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;
import android.util.Pair;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.livecore.animload.source.PairGiftsSource;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

public class FireBoxGroupLoader extends AnimLoader {

    /**
     * Filled in loadEntities under each entity key and read by firework name in getMetrics and
     * cacheHitMapper; it is shared by every build and only emptied by reset.
     */
    private Map<String, LwfDisplayMetrics> metricsCache = new HashMap<>();
    /**
     * Set to null by reset and recreated on the next loadEntities call.
     */
    private LwfMetricsLoader metricsLoader;
    /**
     * Drives the firework type, metrics variant and delay choices; reset swaps in a fresh
     * instance.
     */
    private Random random;

    public FireBoxGroupLoader() {
        metricsLoader = new LwfMetricsLoader();
        random = new Random();
    }

    @Override
    protected Object buildResult(AnimRequest request, AnimDataSource source) {
        return fetchAnimList(request, source);
    }

    /**
     * Returns the source's list unchanged; buildSource later reads it back from result as the
     * entities to load.
     */
    protected List<AnimEntity> fetchAnimList(AnimRequest request, AnimDataSource<List<AnimEntity>> source) {
        return source.getData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLoaded() {
        // Only a PairGiftsSource request carries the count and box id used below, so any other
        // request, or a missing result, produces no callback at all.
        if (result == null || request == null || !(request instanceof PairGiftsSource)) {
            return;
        }
        final Pair<Integer, String> pair = ((PairGiftsSource) request).getPairData();
        if (pair == null) return;
        // Negative counts are treated as zero.
        int tempCount = pair.first <= 0 ? 0 : pair.first;
        // Ceiling of tempCount / 10: 25 gives 2 + 1 - 0 = 3, 30 gives 3 + 1 - 1 = 3, and 0 gives
        // 0.
        int count = (tempCount == 0) ? 0 : (tempCount / 10 + 1 - (tempCount % 10 == 0 ? 1 : 0));
        // Caps the firework count at 10, so a count of 150 still gives 10 entries.
        final int finalSize = count < 10 ? (count > 0 ? count : 0) : 10;
        // firstOrError keeps only the first code, which is 0 when the cache is ready and -10
        // otherwise; an empty stream reaches the error consumer.
        addDisposable(buildSource()
                .firstOrError()
                .map(new Function<Integer, List<LwfDisplayMetrics>>() {
                    @Override
                    public List<LwfDisplayMetrics> apply(Integer code) throws Exception {
                        List<LwfDisplayMetrics> sourceList = new ArrayList<LwfDisplayMetrics>();
                        // On -10 the list stays empty, and the subscriber below then reports -10
                        // whenever at least one entry was expected.
                        if (code == 0) {
                            // Starting rejection odds for randomType. Each accepted low type
                            // raises it by 2, so low types grow rarer within one group: 3 rejects
                            // with 2/3, then 5 rejects with 4/5.
                            int fake = (int) 3f;
                            for (int k = 0; k < finalSize; k++) {
                                int type = 0;
                                // Groups of three or fewer keep type 0 and use the fixed scales
                                // further down.
                                if (finalSize > 3) {
                                    int random = randomType(FireBoxGroupLoader.this.random, fake);
                                    if (random <= 3) {
                                        fake += 2f;
                                    }
                                    type = random;
                                }
                                int metricsType;
                                float scale = 1f;
                                // Larger groups pick from more cached variants: a group of 10
                                // picks 0 to 3, 7 to 9 picks 0 to 2, 4 to 6 picks 0 or 1, and
                                // smaller groups take 0. The scale grows with type, so type 5
                                // gives 0.4 + 0.5 = 0.9.
                                if (finalSize >= 10) {
                                    metricsType = FireBoxGroupLoader.this.random.nextInt(4);
                                    scale = 0.4f + type / 10f;
                                } else if (finalSize > 6 && finalSize <= 9) {
                                    metricsType = FireBoxGroupLoader.this.random.nextInt(3);
                                    scale = 0.4f + type / 10f;
                                } else if (finalSize > 3 && finalSize <= 6) {
                                    metricsType = FireBoxGroupLoader.this.random.nextInt(2);
                                    scale = 0.4f + type / 10f;
                                } else if (finalSize > 1 && finalSize <= 3) {
                                    metricsType = 0;
                                    scale = 0.93f;
                                } else {
                                    metricsType = 0;
                                    scale = 0.99f;
                                }
                                //每次取到的是缓存对象的副本
                                LwfDisplayMetrics metrics = getMetrics(metricsType);
                                // A variant missing from the cache falls back to another one in
                                // getMetrics; when none is cached the slot is skipped, and the
                                // size check below then yields -10.
                                if (metrics != null) {
                                    metrics.setOverlay(true);
                                    metrics.setRandom(true);
                                    //缩放比
                                    metrics.getDisplayFrame().getWidth().setMultiby(scale);
                                    //最后一个设置tag为middle,其余为freedom自由方向
                                    metrics.setTag(k == finalSize - 1 ? "middle" : "freedom");
                                    //第一个view延迟为0
                                    metrics.setDataInt(k == 0 ? 0 : (10 - finalSize + 1) * 58 + FireBoxGroupLoader.this.random.nextInt(finalSize * 64));
                                    sourceList.add(metrics);
                                }
                            }
                            //补充最后打开的宝箱
                            LwfDisplayMetrics metrics = getMetrics(4);
                            // Added only when the request names a box id, and always as the last
                            // item, with no delay, no overlay and no randomness.
                            if (!TextUtils.isEmpty(pair.second) && metrics != null) {
                                metrics.setOverlay(false);
                                metrics.setRandom(false);
                                metrics.setDataId(pair.second);
                                metrics.setTag("box_now");
                                metrics.setDataInt(0);
                                sourceList.add(metrics);
                            }
                        }
                        return sourceList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LwfDisplayMetrics>>() {
                    @Override
                    public void accept(List<LwfDisplayMetrics> sourceList) throws Exception {
                        LogUtil.debug("getFireBoxAnimGroup---toList---sourceList:" + sourceList.size());
                        // One entry is expected per firework, plus one when a box id is present. A
                        // shorter list means getMetrics found nothing for some slot and yields
                        // -10, but the partial list is still passed on.
                        int sourceSize = TextUtils.isEmpty(pair.second) ? finalSize : (finalSize + 1);
                        int code = sourceList.size() < sourceSize ? -10 : 0;
                        if (callback != null) {
                            callback.onResult(new AnimResult(code, sourceList));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the chain lands here and is reported as -99, including the
                        // NoSuchElementException that buildSource raises when result is null.
                        LogUtil.debug("getFireBoxAnimGroup---onSafeError:" + throwable.toString());
                        if (callback != null) {
                            callback.onError(-99, throwable);
                        }
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private Observable<Integer> buildSource() {
        // The cache check runs first, and concat subscribes to loadEntities only when cachedSource
        // completes empty, so a ready cache skips all loading.
        return result == null ? Observable.<Integer>error(new NoSuchElementException())
                : Observable.concat(cachedSource(), loadEntities((List<AnimEntity>) result));
    }

    /**
     * Runs the same cache check and load as onLoaded but discards the code, so later onLoaded
     * calls can hit the cache; without a result set first, the error is only logged.
     */
    public void initFireBoxMetricsGroup() {
        addDisposable(buildSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        //只需填充缓存
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.debug("getFireBoxAnimGroup---initFireBoxMetricsGroup---Throwable:" + throwable.toString());
                    }
                }));
    }

    private Observable<Integer> loadEntities(final List<AnimEntity> entityList) {
        // Rebuilds the loader after reset has nulled it.
        metricsLoader = metricsLoader == null ? new LwfMetricsLoader() : metricsLoader;
        return Observable.fromIterable(entityList)
                .flatMap(new Function<AnimEntity, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(final AnimEntity entity) throws Exception {
                        return metricsLoader.loadMetrics(entity)
                                .doOnNext(new Consumer<LwfDisplayMetrics>() {
                                    @Override
                                    public void accept(LwfDisplayMetrics metrics) throws Exception {
                                        // Metrics flagged as default animations are not cached.
                                        if (metrics == null || metrics.getDefAnim()) {
                                            return;
                                        }
                                        if (metricsCache == null) {
                                            metricsCache = new HashMap<>();
                                        }
                                        LogUtil.debug("getFireBoxAnimGroup---down&load---fireBoxMetricsCache:" + entity.getZipIcon());
                                        // Stored under the entity key. cacheHitMapper and
                                        // getMetrics look entries up by firework name, so these
                                        // keys must equal those names for the cache to count as
                                        // ready.
                                        metricsCache.put(entity.getKey(), metrics);
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<? extends LwfDisplayMetrics> apply(Throwable throwable)
                            throws Exception {
                        // Any failure ends the flatMap; the error is swallowed, and whatever was
                        // cached before it stays, so the code emitted next depends only on the
                        // cache state.
                        LogUtil.debug("getFireBoxAnimGroup---down&load---onErrorResumeNext!!!--------");
                        return Observable.empty();
                    }
                })
                .toList()
                .map(this.<List<LwfDisplayMetrics>>cacheHitMapper())
                .toObservable();
    }

    private Observable<Integer> cachedSource() {
        // Emits 0 only when the cache already passes cacheHitMapper; a -10 is filtered out, so the
        // stream completes empty and concat moves on to loading.
        return Observable.just(metricsCache)
                .map(this.<Map<String, LwfDisplayMetrics>>cacheHitMapper())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return integer == 0;
                    }
                });
    }

    private <T> Function<T, Integer> cacheHitMapper() {
        return new Function<T, Integer>() {
            @Override
            public Integer apply(T source) throws Exception {
                // Ready means at least two entries, one of them under fireworkNames[4]; for
                // example, two entries without that name still give -10.
                return metricsCache == null || metricsCache.size() < 2
                        || !metricsCache.containsKey(GiftConfig2.fireworkNames[4]) ? -10 : 0;
            }
        };
    }

    public void setCallback(AnimCallback<List<LwfDisplayMetrics>> callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        // Clearing keeps the same map object; metricsLoader is rebuilt lazily in loadEntities.
        super.reset();
        this.metricsLoader = null;
        this.random = new Random();
        if (metricsCache != null) {
            metricsCache.clear();
        }
    }

    private LwfDisplayMetrics getMetrics(int type) {
        // Out-of-range types fall back to 0.
        type = type < GiftConfig2.fireworkCount ? type : 0;
        LwfDisplayMetrics temp = null;
        String fireworkName = GiftConfig2.fireworkNames[type];
        if (!metricsCache.containsKey(fireworkName)) {
            // Walks backward from type, wrapping from below 0 to fireworkCount - 2, and takes the
            // first cached name; if it comes back around to type, the lookup gives null. For
            // example, an uncached type 2 with fireworkNames[1] cached returns that entry.
            for (int tempType = type; ; ) {
                tempType -= 1;
                if (tempType < 0) {
                    tempType = GiftConfig2.fireworkCount - 2;
                }
                String fireName = GiftConfig2.fireworkNames[tempType];
                boolean stop = tempType == type;
                LogUtil.debug("getFireBoxAnimGroup---tempType:" + tempType + "---type:" + type);
                if (metricsCache.containsKey(fireName) || stop) {
                    temp = metricsCache.get(fireName);
                    break;
                }
            }
        } else {
            temp = metricsCache.get(fireworkName);
        }

        if (temp != null) {
            // Returns a clone, so the direct setters onLoaded calls change the copy and not the
            // cached entry; if cloning throws, the cached instance itself is returned.
            try {
                temp = (LwfDisplayMetrics) temp.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * 获取随机烟花类型,结果不大于3时按in的概率重新随机
     */
    private int randomType(Random random, int in) {
        // Starts at 0 so the loop body runs at least once.
        int result = 0;
        boolean removeSame = true;
        // A result above 3 ends the loop at once. A result of 3 or less is redrawn with
        // probability (in - 1) / in, e.g. 2/3 for in = 3, and never when in is 0 or 1.
        while (result <= 3 && removeSame) {
            result = random.nextInt(GiftConfig2.fireworkCount);
            removeSame = in != 0 && random.nextInt(in) > 0;
            LogUtil.debug("getFireworkAnimFromAsset---getRandom---while---result:" + result + "---reject:" + removeSame + "---fake:" + in);
        }
        LogUtil.debug("getFireworkAnimFromAsset---getRandom---result:" + result);
        return result;
    }

}
