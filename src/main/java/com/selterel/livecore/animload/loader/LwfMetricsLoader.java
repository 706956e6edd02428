/*
 * Resolves an AnimEntity to its display metrics once the service has made its files available,
 * first from an in-memory cache keyed by zip icon and otherwise by scanning the entity's folder
 * under its cache path. onLoaded runs this for the entity in result and reports to callback,
 * announcing a pending download first. loadMetrics offers the same chain as a bare Observable for
 * other loaders to combine. Both go through service.load and, on code 0, loadFromSources, which
 * tries loadFromCache before loadFromDirectory and fails with NoSuchElementException when neither
 * yields metrics. Directory reads store what they find in the cache for later calls, and reset
 * drops the cache, context and directory.
 */
package com.selterel.livecore.animload.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class LwfMetricsLoader extends AnimLoader {

    /**
     * Read only by readDefaultAnimConfig, which needs it non-null; reset clears it.
     */
    private Context context;
    /**
     * Set by the filter in loadFromDirectory on every accepted call and read by resolveDir.
     */
    private File cacheDir;
    /**
     * Created lazily by ensureCache, filled by loadFromDirectory and pruned by loadFromCache;
     * reset sets it to null.
     */
    private Map<String, LwfDisplayMetrics> metricsCache;

    @Override
    protected Object buildResult(AnimRequest request, AnimDataSource source) {
        return fetchEntity(request, source);
    }

    protected AnimEntity fetchEntity(AnimRequest request, AnimDataSource<AnimEntity> source) {
        // Returns the source's entity, which onLoaded reads back from result.
        return source.getData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLoaded() {
        // Without an entity, no callback is made.
        if (result == null) {
            return;
        }
        final AnimEntity entity = (AnimEntity) result;
        addDisposable(Observable.just(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnimEntity>() {
                    @Override
                    public void accept(AnimEntity animEntity) throws Exception {
                        if (callback != null && service.needsDownload(animEntity)) {
                            callback.onResult(new AnimResult(-4, null));
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity animEntity) throws Exception {
                        return service.load(animEntity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Integer code) throws Exception {
                        // A non-zero load code becomes a LoadException, so the error consumer can
                        // pass that same code on.
                        return code == 0 ? loadFromSources(entity)
                                : Observable.<LwfDisplayMetrics>error(new LoadException(code));
                    }
                })
                .firstOrError()
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends LwfDisplayMetrics>>() {
                    @Override
                    public SingleSource<? extends LwfDisplayMetrics> apply(Throwable throwable)
                            throws Exception {
                        // Passes the error on unchanged.
                        return Single.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LwfDisplayMetrics>() {
                    @Override
                    public void accept(LwfDisplayMetrics metrics) throws Exception {
                        if (callback != null) {
                            callback.onResult(new AnimResult(0, metrics));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            //如果不是加载的异常,则返回-99
                            int code = throwable instanceof LoadException
                                    ? ((LoadException) throwable).getCode() : -99;
                            callback.onError(code, throwable);
                        }
                    }
                }));
    }

    /**
     * Unlike onLoaded, a non-zero load code gives an empty stream rather than an error, no
     * callback is touched, and a null entity also yields an empty stream. Errors from
     * loadFromSources, such as finding no metrics, still reach the subscriber.
     */
    public Observable<LwfDisplayMetrics> loadMetrics(final AnimEntity entity) {
        if (entity == null) {
            return Observable.<LwfDisplayMetrics>empty();
        }
        // The second step reads the captured entity, so each call resolves its own entity.
        result = entity;
        return Observable.just(entity)
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity animEntity) throws Exception {
                        return service.load(animEntity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Integer code) throws Exception {
                        if (code == 0) {
                            return loadFromSources(entity);
                        } else {
                            LogUtil.debug("getFireBoxAnimGroup---loadLwfDM:" + code);
                        }
                        return Observable.<LwfDisplayMetrics>empty();
                    }
                })
                .take(1);
    }

    /**
     * 通过缓存或本地数据获取
     */
    private Observable<LwfDisplayMetrics> loadFromSources(AnimEntity entity) {
        //先从缓存获取,没有则去目录读取
        return Observable
                .concat(
                        this.loadFromCache(entity.getZipIcon()),
                        this.loadFromDirectory(entity.getZipIcon(), entity.getCachePath()))
                .switchIfEmpty(new Observable<LwfDisplayMetrics>() {
                    @Override
                    protected void subscribeActual(Observer<? super LwfDisplayMetrics> observer) {
                        // Turns a miss in both sources into NoSuchElementException, so callers see
                        // an error instead of an empty completion.
                        observer.onError(new NoSuchElementException());
                    }
                })
                .flatMap(new Function<LwfDisplayMetrics, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(LwfDisplayMetrics metrics)
                            throws Exception {
                        return metrics == null ? Observable.<LwfDisplayMetrics>error(new NoSuchElementException())
                                : Observable.just(metrics);
                    }
                })
                .map(new Function<LwfDisplayMetrics, LwfDisplayMetrics>() {
                    @Override
                    public LwfDisplayMetrics apply(LwfDisplayMetrics metrics) throws Exception {
                        metrics = metrics == null ? new LwfDisplayMetrics() : metrics;
                        // Metrics from either source are marked as not default; FireBoxGroupLoader
                        // caches only metrics with this flag false.
                        metrics.setDefAnim(false);
                        LogUtil.debug("getFireBoxAnimGroup---loadLarge---LwfDisplayMetrics:" + metrics.getLwfPath());
                        return metrics;
                    }
                });
    }

    @Override
    public void reset() {
        super.reset();
        // metricsCache comes back through ensureCache, and cacheDir through the next accepted
        // loadFromDirectory call.
        this.context = null;
        this.cacheDir = null;
        this.metricsCache = null;
    }

    private Observable<LwfDisplayMetrics> loadFromDirectory(final String zipIcon, final String cachePath) {
        return Observable.just(zipIcon)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        boolean pass = true;
                        // This step is skipped when zipIcon is empty or no cachePath is given.
                        // Otherwise it sets cacheDir, which resolveDir relies on.
                        if (FileChecker.isEmpty(s) || TextUtils.isEmpty(cachePath)) {
                            pass = false;
                        } else {
                            cacheDir = new File(cachePath);
                        }
                        return pass;
                    }
                })
                .flatMap(new Function<String, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(String s) throws Exception {
                        // resolveDir gives the zipIcon subfolder only when
                        // ContextUtils.containsFile reports it; otherwise this source is empty.
                        File parent = resolveDir(zipIcon);
                        if (parent != null) {
                            LwfDisplayMetrics metrics = null;
                            String parentDir = parent.getAbsolutePath();
                            int aniCount = 0;
                            int configCount = 0;
                            String lwfName = "";
                            LwfDisplayMetrics metricsLocalTemp = null;
                            // Scans the folder once, counting files ending in .ani (in any case)
                            // and keeping the last such name, and parsing every file ending in
                            // config.txt as JSON, so the last non-empty one wins.
                            for (File sub : parent.listFiles()) {
                                if (sub.getName().toLowerCase().endsWith(".ani")) {
                                    aniCount++;
                                    lwfName = sub.getName();
                                } else if (sub.getName().toLowerCase().endsWith("config.txt")) {
                                    configCount++;
                                    String json = ContextUtils.readFile(sub.getAbsolutePath());
                                    if (!TextUtils.isEmpty(json)) {
                                        metricsLocalTemp = new Gson().fromJson(json, LwfDisplayMetrics.class);
                                    }
                                }
                            }
                            // Paths are filled only when the folder holds exactly one .ani file
                            // and one config file. For example, two .ani files leave the parsed
                            // config without paths, yet it is still emitted below.
                            if (aniCount == 1 && configCount == 1 && metricsLocalTemp != null
                                    && !TextUtils.isEmpty(parentDir) && !TextUtils.isEmpty(lwfName)) {
                                metricsLocalTemp.setLwfPath(parentDir + File.separator + lwfName);
                                metricsLocalTemp.setTexPath(parentDir + File.separator);
                            }
                            metrics = metricsLocalTemp;
                            // Emits nothing when no config was parsed.
                            return metrics == null ? Observable.<LwfDisplayMetrics>empty() : Observable.just(metrics);
                        } else {
                            return Observable.<LwfDisplayMetrics>empty();
                        }
                    }
                })
                .doOnNext(new Consumer<LwfDisplayMetrics>() {
                    @Override
                    public void accept(LwfDisplayMetrics lwfDisplayMetrics) throws Exception {
                        if (lwfDisplayMetrics != null && metricsCache != null) {
                            // Stored under zipIcon, the key loadFromCache reads. The map normally
                            // exists here because concat runs loadFromCache first, and
                            // loadFromCache calls ensureCache.
                            metricsCache.put(zipIcon, lwfDisplayMetrics);
                        }
                    }
                });
    }

    private String readDefaultAnimConfig() {
        // Lines are joined without separators. On an IOException the trace is printed and whatever
        // was read so far, possibly nothing, is returned; context must be set before calling.
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("lwf/default_ani/config.txt")));
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private Observable<LwfDisplayMetrics> loadFromCache(final String key) {
        return Observable.just(key).flatMap(new Function<String, ObservableSource<LwfDisplayMetrics>>() {
            @Override
            public ObservableSource<LwfDisplayMetrics> apply(String s) throws Exception {
                // Creates the map on first use or after reset.
                ensureCache();
                LwfDisplayMetrics metrics = null;
                if (metricsCache.containsKey(key)) {
                    metrics = metricsCache.get(key);
                    // An entry whose lwf file no longer exists is removed, so the directory scan
                    // can replace it.
                    if (metrics != null && !ContextUtils.fileExists(metrics.getLwfPath())) {
                        metricsCache.remove(key);
                        metrics = null;
                    }
                }
                // Entries missing a path, edges, display frame or original frame are skipped but
                // stay in the map.
                if (metrics == null
                        || TextUtils.isEmpty(metrics.getLwfPath())
                        || TextUtils.isEmpty(metrics.getTexPath())
                        || metrics.getEdges() == null
                        || metrics.getDisplayFrame() == null
                        || metrics.getOrignFram() == null) {
                    metrics = null;
                }
                return metrics == null ? Observable.<LwfDisplayMetrics>empty()
                        : Observable.just(metrics);
            }
        });
    }

    private File resolveDir(String zipIcon) {
        // Depends on cacheDir having been set by loadFromDirectory's filter, and resolves to the
        // zipIcon folder directly inside it.
        return ContextUtils.containsFile(cacheDir, zipIcon)
                ? new File(cacheDir.getAbsolutePath() + File.separator + zipIcon)
                : null;
    }

    private void ensureCache() {
        if (metricsCache == null) {
            metricsCache = new HashMap<>();
        }
    }
}
