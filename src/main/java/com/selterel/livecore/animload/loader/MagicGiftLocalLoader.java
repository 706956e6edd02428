/*
 * Turns an AnimEntity supplied by a data source into a parsed MagicGiftConfig within the
 * AnimLoader flow. buildResult passes the source's data through; onLoaded casts the inherited
 * result to AnimEntity and runs an RxJava chain: a needsDownload check on the main thread,
 * service.load on io, then for code 0 a read of the gift folder's config.txt as JSON. Results and
 * errors reach the inherited callback on the main thread, and the subscription is handed to the
 * inherited addDisposable.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.MagicGiftConfig;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MagicGiftLocalLoader extends AnimLoader {

    @Override
    protected Object buildResult(AnimRequest request, AnimDataSource dataSource) {
        return getEntity(request, dataSource);
    }

    /**
     * Protected, so a subclass can derive the entity another way; here the source's data is
     * returned unchanged.
     */
    protected AnimEntity getEntity(AnimRequest request, AnimDataSource<AnimEntity> dataSrouce) {
        return dataSrouce.getData();
    }

    @Override
    protected void onLoaded() {
        // With a null result nothing runs and no callback fires; a non-null result that is not an
        // AnimEntity fails the cast below.
        if (result == null) return;
        final AnimEntity entity = (AnimEntity) result;
        Observable<AnimEntity> source = Observable.just(entity);
        // This local shadows the inherited result field; the lambdas below use the captured entity.
        Observable<MagicGiftConfig> result = source.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnimEntity>() {
                             @Override
                             public void accept(AnimEntity it) throws Exception {
                                 // This runs on the main thread. A true from needsDownload
                                 // reports -4, and the entity still goes on to service.load; -4 is
                                 // reported in addition to the load, not instead of it.
                                 if (callback != null && service.needsDownload(it)) {
                                     callback.onResult(new AnimResult(-4, null));
                                 }
                             }
                         }
                ).observeOn(Schedulers.io())
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    public ObservableSource<Integer> apply(AnimEntity it) {
                        return service.load(it);
                    }
                })
                .flatMap(
                        new Function<Integer, Observable<MagicGiftConfig>>() {
                            public Observable<MagicGiftConfig> apply(Integer it) {
                                Observable<MagicGiftConfig> result;
                                // Same code handling as MagicGiftLoader: 0 reads the config, -3
                                // goes to onResult and ends the stream empty, any other code
                                // becomes a LoadException.
                                if (it == 0) {
                                    result = loadConfig(entity.getZipIcon(), entity.getCachePath());
                                } else if (it == -3) {
                                    // Reported on the main thread, as the other results are.
                                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) callback.onResult(new AnimResult(it, null));
                                        }
                                    });
                                    result = Observable.empty();
                                } else result = Observable.error(new LoadException(it));
                                return result;
                            }

                        })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends MagicGiftConfig>>() {
                                       @Override
                                       public Observable<? extends MagicGiftConfig> apply(@NonNull Throwable it) throws Exception {
                                           return Observable.error(it);
                                       }
                                   }
                );
        addDisposable(result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MagicGiftConfig>() {
                          @Override
                          public void accept(MagicGiftConfig it) throws Exception {
                              if (callback != null) callback.onResult(new AnimResult(0, it));
                          }
                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (callback != null) {
                            // -99 marks a failure that is not a LoadException; for example
                            // malformed JSON in config.txt makes Gson.fromJson throw inside
                            // loadConfig's flatMap and arrives here as -99, while an empty config
                            // text gives -5.
                            int code = -99;
                            if (t instanceof LoadException) code = ((LoadException) t).getCode();
                            callback.onError(code, t);
                        }
                    }
                }));
    }

    /**
     * Unlike MagicGiftLoader, the root path set on the config is the gift folder rootDir/giftName
     * itself, not an entry inside it, and the other fields come from that folder's config.txt
     * parsed by Gson. A failed folder check and an empty text or null parse result both end in
     * LoadException(-5).
     */
    private Observable<MagicGiftConfig> loadConfig(final String giftName, final String rootDir) {
        Observable<String> source = Observable.just(giftName);
        return source.flatMap(new Function<String, Observable<MagicGiftConfig>>() {
            public Observable<MagicGiftConfig> apply(String it) {
                Observable<MagicGiftConfig> result;
                if (!isCached(giftName, rootDir)) {
                    LogUtil.log(giftName + " is missing");
                    result = Observable.error(new LoadException(-5));
                } else {
                    String rootPath = rootDir + File.separator + giftName;
                    String configPath = rootPath + File.separator + "config.txt";
                    String config = ContextUtils.readFile(configPath);
                    MagicGiftConfig entity = null;
                    if (!TextUtils.isEmpty(config)) entity = new Gson().fromJson(config, MagicGiftConfig.class);
                    if (entity != null) {
                        entity.setRootPath(rootPath);
                        result = Observable.just(entity);
                    } else {
                        LogUtil.log(giftName + "'s config is invalid");
                        result = Observable.error(new LoadException(-5));
                    }
                }

                return result;
            }
        });
    }

    /**
     * Delegates the folder test to ContextUtils.isValidDir; empty arguments or any exception give
     * false, which loadConfig reports as -5.
     */
    private boolean isCached(String giftName, String rootDir) {
        boolean result = false;
        if (TextUtils.isEmpty(giftName) || TextUtils.isEmpty(rootDir)) return result;
        try {
            File dir = new File(rootDir + File.separator + giftName);
            result = ContextUtils.isValidDir(dir);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
