/*
 * Loads a magic gift animation from local storage for one AnimEntity and reports the outcome to a
 * single AnimCallback listener. load builds an RxJava chain: service.load yields a status code,
 * code 0 leads to findGiftDir locating the unpacked folder, and the listener gets onResult with a
 * config holding that path or onError with a code. Each subscription goes into a
 * CompositeDisposable that addDisposable creates on demand. isDownloaded applies the same
 * single-entry folder rule to the app cache without starting a load.
 */
package com.selterel.livecore.animload.loader;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.MagicGiftConfig;
import com.selterel.livecore.animload.service.AnimGiftLoader;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 魔法礼物动画加载(本地)
 */

public class MagicGiftLoader {

    /**
     * Created lazily by addDisposable and replaced when found disposed; holds the subscription of
     * each load call with a non-null entity.
     */
    protected CompositeDisposable disposables;
    /**
     * May stay null; each callback site checks it, so a load with no listener still runs but
     * reports nothing.
     */
    protected AnimCallback<MagicGiftConfig> listener;
    protected AnimGiftLoader service;

    public MagicGiftLoader() {
        service = new AnimGiftLoader();
    }

    public void setListener(AnimCallback<MagicGiftConfig> listener) {
        this.listener = listener;
    }

    /**
     * Same pipeline as MagicGiftLocalLoader, but with no needsDownload step and no config.txt
     * read: the returned config only carries its root path. A null entity is ignored without any
     * callback.
     */
    public void load(final AnimEntity entity) {
        if (entity == null) return;
        if (service == null) service = new AnimGiftLoader();
        // Starting from just(entity) keeps the work inside the chain, so service.load is invoked
        // on the io thread picked by subscribeOn below rather than on the caller's thread.
        Observable<AnimEntity> source = Observable.just(entity);
        Observable<MagicGiftConfig> result = source
                .flatMap(
                        new Function<AnimEntity, ObservableSource<Integer>>() {
                            public ObservableSource<Integer> apply(AnimEntity it) {
                                return service.load(it);
                            }
                        }
                )
                .flatMap(
                        new Function<Integer, Observable<MagicGiftConfig>>() {
                            public Observable<MagicGiftConfig> apply(Integer it) {
                                Observable<MagicGiftConfig> result;
                                // Code 0 goes on to the folder lookup; -3 reaches onResult with no
                                // config and completes the stream empty, so neither consumer fires
                                // afterwards; any other code becomes a LoadException, which the
                                // error consumer turns back into that same code.
                                if (it == 0) {
                                    result = loadConfig(entity.getZipIcon(), entity.getCachePath());
                                } else if (it == -3) {
                                    // Reported on the main thread, as the other results are.
                                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) listener.onResult(new AnimResult(it, null));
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
                              if (listener != null) listener.onResult(new AnimResult(0, it));
                          }
                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (listener != null) {
                            // -99 is the fallback for failures that are not a LoadException; a -5
                            // from loadConfig arrives here as -5.
                            int code = -99;
                            if (t instanceof LoadException) code = ((LoadException) t).getCode();
                            listener.onError(code, t);
                        }
                    }
                }));
    }

    /**
     * Wrapping the lookup in just(giftName).flatMap defers findGiftDir until subscription. The
     * caller passes the entity's zip icon as giftName; a missing folder fails with
     * LoadException(-5), otherwise the config carries only the root path.
     */
    private Observable<MagicGiftConfig> loadConfig(final String giftName, final String rootDir) {
        Observable<String> source = Observable.just(giftName);
        return source.flatMap(new Function<String, Observable<MagicGiftConfig>>() {
            public Observable<MagicGiftConfig> apply(String it) {
                Observable<MagicGiftConfig> result;
                String rootPath = findGiftDir(giftName, rootDir);
                if (TextUtils.isEmpty(rootPath)) {
                    LogUtil.log(giftName + " is missing");
                    result = Observable.error(new LoadException(-5));
                } else {
                    MagicGiftConfig entity = new MagicGiftConfig();
                    entity.setRootPath(rootPath);
                    result = Observable.just(entity);
                }

                return result;
            }
        });
    }

    /**
     * Returns the absolute path of the only entry in rootDir/giftName, or null. Example: rootDir
     * "/c/magicGift", giftName "g" holding one child "a" gives "/c/magicGift/g/a"; zero or two
     * children, empty arguments, or any exception give null.
     */
    private String findGiftDir(String giftName, String rootDir) {
        String result = null;
        if (TextUtils.isEmpty(giftName) || TextUtils.isEmpty(rootDir)) return result;
        try {
            File parent = new File(rootDir + File.separator + giftName);
            if (parent.isDirectory() && parent.listFiles().length == 1) {
                File dir = parent.listFiles()[0];
                result = dir.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Checks the fixed magicGift subfolder under AnimLoaderFactory's cache path, not an entity's
     * cache path, with the same exactly-one-entry rule; false on a null context, empty name or any
     * exception.
     */
    public boolean isDownloaded(Context context, String giftName){
        boolean result = false;
        if (context == null || TextUtils.isEmpty(giftName)) return result;
        try {
            String rootDir = AnimLoaderFactory.getCachePath(context) + "/" + "magicGift";
            File parent = new File(rootDir + File.separator + giftName);
            if (parent.exists() && parent.isDirectory() && parent.listFiles().length == 1) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is made
     * first; otherwise a later load would be cancelled before running.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
