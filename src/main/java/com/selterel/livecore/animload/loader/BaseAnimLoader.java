/*
 * Downloads a single animation entity and turns it into a URI path for the callback. loadAnim
 * passes the entity to the AnimGiftLoader. It then maps each numeric code the loader emits to a
 * file lookup, a direct result or a LoadException, and delivers the outcome on the Android main
 * thread. resolveFile and findFile locate the unpacked file under the entity's cache path. All
 * subscriptions are kept in one CompositeDisposable, so reset can cancel pending work and drop the
 * callback and service together.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.service.AnimGiftLoader;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.utils.span.ContextUtils;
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

public class BaseAnimLoader {

    protected AnimCallback callback;
    protected AnimGiftLoader downloadService = new AnimGiftLoader();

    /**
     * Created lazily by addDisposable and set back to null by disposeAll, so it may be null
     * between a reset and the next loadAnim.
     */
    protected CompositeDisposable disposables;

    public void setCallback(AnimCallback<String> callback) {
        this.callback = callback;
    }

    public void loadAnim(final AnimEntity entity) {
        if (entity == null) {
            return;
        }
        // reset sets the service to null, so a loadAnim after reset rebuilds it here instead of
        // failing.
        if (downloadService == null) {
            downloadService = new AnimGiftLoader();
        }
        addDisposable(Observable.just(entity)
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity entity) throws Exception {
                        return downloadService.load(entity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        Observable source;
                        // Code 0 means the download finished, so the file named zipIcon plus "."
                        // plus compressType is looked up in the cache path; for example, zipIcon
                        // "rose" with compressType "zip" gives "rose.zip".
                        if (integer == 0) {
                            source = resolveFile(entity.getZipIcon() + "." + entity.getCompressType(), entity.getCachePath());
                        } else if (integer == -3) {
                            // Reported on the main thread, as the other results are.
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(new AnimResult(integer, null));
                                    }
                                }
                            });
                            // After -3 is posted as a result with a null path, the stream
                            // completes empty, so neither the success nor the error consumer runs
                            // for it.
                            source = Observable.empty();
                        } else {
                            // Any other code becomes a LoadException, so the error consumer can
                            // pass that same code on to onError.
                            source = Observable.error(new LoadException(integer));
                        }
                        return source;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (callback != null) {
                            callback.onResult(new AnimResult(0, path));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Codes carried by a LoadException pass through unchanged, including
                            // -5 from resolveFile; any other throwable is reported as -99.
                            int code = throwable instanceof LoadException ?
                                    ((LoadException) throwable).getCode() :
                                    -99;
                            callback.onError(code, throwable);
                        }
                    }
                }));
    }

    /**
     * Emits the file's URI path, or fails with LoadException(-5) when the file is absent. It
     * completes empty when ContextUtils.toUriPath returns null, and in that case the caller gets
     * no callback at all.
     */
    private Observable<String> resolveFile(final String fileName, final String cachePath) {
        return Observable.just(fileName).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String fileName) throws Exception {
                String path = findFile(fileName, cachePath);
                Observable source;
                if (TextUtils.isEmpty(path)) {
                    LogUtil.log(fileName + " is missing");
                    source = Observable.error(new LoadException(-5));
                } else {
                    String uriPath = ContextUtils.toUriPath(path);
                    source = uriPath == null ? Observable.empty() : Observable.just(uriPath);
                }
                return source;
            }
        });
    }


    /**
     * Returns the absolute path of dir/fileName only if that file exists; empty arguments or any
     * exception during the check give null, which resolveFile treats as missing.
     */
    public String findFile(String fileName, String dir) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dir)) {
            return null;
        }
        File file;
        try {
            file = new File(dir + File.separator + fileName);
            return file.exists() ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The loader stays reusable after reset: loadAnim recreates the service and addDisposable
     * creates a new container, but results go nowhere until setCallback is called again.
     */
    public void reset() {
        callback = null;
        downloadService = null;
        disposeAll();
    }

    private void addDisposable(Disposable d) {
        // A disposed CompositeDisposable would dispose anything added to it at once, so a fresh
        // one is made instead.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    private void disposeAll() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

}
