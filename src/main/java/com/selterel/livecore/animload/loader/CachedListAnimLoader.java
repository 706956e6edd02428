/*
 * Reads a list of animation entities from the data source and, once loaded, downloads each one in
 * the background so later playback can use the cached files. Pre-caching starts only when result
 * is non-null and ContextUtils.getAvailableSpace reports at least 20. If a context is set, the
 * active network must also be Wi-Fi or LTE. A timestamp in the shared preferences store limits the
 * clean flag passed to service.load to one batch per 48 hours. Each code the service emits is
 * reported as its own AnimResult, and reset clears the list and the context.
 */
package com.selterel.livecore.animload.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.tga.data.DataProvider;
import com.selterel.utils.span.ContextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 加载包含多个动画实体下载的Loader
 * 不适用从网络下载单个实体
 */
public class CachedListAnimLoader extends AnimLoader<List<AnimEntity>, Object> {

    /**
     * Read only by the network check and cleared in reset; while it is null the network check is
     * skipped and caching proceeds on any connection.
     */
    private Context context;

    @Override
    protected List<AnimEntity> buildResult(AnimRequest request, AnimDataSource dataSource) {
        return loadAnimList(request, dataSource);
    }

    /**
     * Returns the data source's list as it is, so clearing it in reset empties that same list
     * object.
     */
    protected List<AnimEntity> loadAnimList(AnimRequest request,
                                            AnimDataSource<List<AnimEntity>> source) {
        return source.getData();
    }

    @Override
    protected void onLoaded() {
        // Nothing can be cached before a list has been loaded.
        if (result == null) return;
        if (ContextUtils.getAvailableSpace() < 20L) return;
        //only allow in wifi | LTE
        if (context != null && !isFastNetwork(context)) return;
        // Caching starts 5 seconds after loading, with one service.load(entity, clean) call per entity. Each emitted
        // code becomes its own AnimResult, so the callback can fire once per entity.
        addDisposable(Observable.just(result)
                .delaySubscription(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<AnimEntity>, ObservableSource<Integer>>() {

                    @Override
                    public ObservableSource<Integer> apply(List<AnimEntity> entityList) throws Exception {
                        // The last clean time defaults to 0, so the first run on a device always
                        // passes the clean flag.
                        long last = DataProvider.getInstance().getPrefsStore().getLong("key_last_clean", 0L);
                        long now = System.currentTimeMillis();
                        boolean needClean = false;
                        // 48 * 60 * 60 * 1000 = 172,800,000 ms; for example, a last clean 49 hours
                        // ago gives needClean true, and 47 hours ago gives false.
                        if (now - last > 48 * 60 * 60 * 1000L) {
                            needClean = true;
                            // The timestamp is stored before any download starts, so a batch that
                            // later fails still counts as the clean for the next 48 hours.
                            DataProvider.getInstance().getPrefsStore().putLong("key_last_clean", now);
                        }
                        // Copied into a final local so the inner Function can read it; every
                        // entity in this batch receives the same flag.
                        final boolean clean = needClean;
                        return Observable.fromIterable(entityList)
                                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(@NonNull AnimEntity entity) throws Exception {
                                        // flatMap subscribes to all per-entity loads together, so
                                        // codes can arrive in any order, and the number of
                                        // callbacks depends on what each load emits.
                                        return service.load(entity, clean);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        if (callback != null) {
                            callback.onResult(new AnimResult(result, null));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (callback != null) {
                            // The first error ends the whole stream with -99, so the remaining
                            // entities are no longer reported.
                            callback.onError(-99, throwable);
                        }
                    }
                }));
    }

    @Override
    public void reset() {
        super.reset();
        context = null;
        // The list is cleared as well as dropped, so any other holder of the same list sees it
        // empty.
        if (result != null) {
            ((List) result).clear();
            result = null;
        }
    }

    /**
     * Returns true only for Wi-Fi, or a mobile connection whose subtype is LTE. HSPA, EDGE,
     * Ethernet, no active network or any unlisted mobile subtype all give false.
     */
    private static boolean isFastNetwork(Context context) {
        boolean isFastNetwork = false;
        NetworkInfo fInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (fInfo != null && fInfo.isConnectedOrConnecting()) {
            switch (fInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (fInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            isFastNetwork = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            isFastNetwork = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            isFastNetwork = true;
                            break;
                    }

                    break;
                case ConnectivityManager.TYPE_WIFI:
                    isFastNetwork = true;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    isFastNetwork = false;
                    break;
            }
        }
        return isFastNetwork;
    }

}
