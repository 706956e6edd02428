/*
 * Downloads a single animation entity and builds a frame-by-frame AnimationDrawable from the PNG
 * files in the entity's cache directory. onLoaded runs the service download off the main thread
 * and builds the animation when the code is 0. It delivers the GiftFrameAnim or an error on the
 * main thread. Frame paths are found by scanning the directory and sorted by the number in each
 * file name. They are kept in a static map keyed by the icon name, so a later load of the same
 * gift reuses the list. Bitmaps are looked up in BitmapCache before being decoded from disk.
 */
package com.selterel.livecore.animload.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.GiftFrameAnim;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.utils.span.BitmapCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 礼物帧动画Loader
 */
public class GiftFrameAnimLoader extends AnimLoader<AnimEntity, GiftFrameAnim> {

    /**
     * Static, so it is shared by all instances, and reset on any instance clears it for all of
     * them.
     */
    private static Map<String, List<String>> frameCache = null;

    @Override
    protected AnimEntity buildResult(AnimRequest request, AnimDataSource dataSource) {
        return loadEntity(request, dataSource);
    }

    protected AnimEntity loadEntity(AnimRequest request, AnimDataSource<AnimEntity> source) {
        return source.getData();
    }

    @Override
    protected void onLoaded() {
        if (result == null) return;
        // Captured so the later step builds frames for this same entity even if result changes
        // before the download finishes.
        final AnimEntity loading = result;
        addDisposable(Observable.just(loading)
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@NonNull AnimEntity entity) throws Exception {
                        return service.load(entity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<GiftFrameAnim>>() {
                    @Override
                    public ObservableSource<GiftFrameAnim> apply(@NonNull Integer code) throws Exception {
                        // A non-zero code becomes a LoadException, but the error consumer reports
                        // every error as -99, not that code.
                        return code == 0 ? loadGiftFrames(loading) : Observable.<GiftFrameAnim>error(new LoadException(code));
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<GiftFrameAnim>>() {
                    @Override
                    public ObservableSource<GiftFrameAnim> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GiftFrameAnim>() {
                    @Override
                    public void accept(GiftFrameAnim anim) throws Exception {
                        if (callback != null) {
                            callback.onResult(new AnimResult(0, anim));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onError(-99, throwable);
                        }
                    }
                }));
    }

    public Observable<GiftFrameAnim> loadGiftFrames(AnimEntity animEntity) {
        return Observable.just(animEntity).map(new Function<AnimEntity, GiftFrameAnim>() {
            @Override
            public GiftFrameAnim apply(AnimEntity entity) throws Exception {
                GiftFrameAnim anim = new GiftFrameAnim();
                String fileName = entity.getZipIcon();
                // With an empty icon name or cache path, the result is an anim with no icon and no
                // drawable, still delivered as a success.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(entity.getCachePath())) {
                    // A cached list for the same icon name is reused without checking that its
                    // files still exist.
                    List<String> frames = (frameCache != null && frameCache.containsKey(fileName)) ?
                            frameCache.get(fileName) : scanFrameFiles(entity.getCachePath(), fileName);
                    anim.setGiftIcon(fileName);
                    anim.setAnimDrawable(buildAnimation(frames));
                }
                return anim;
            }
        });
    }

    public void setCallback(AnimCallback<GiftFrameAnim> callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        super.reset();
        if (frameCache != null) {
            frameCache.clear();
        }
    }

    private List<String> scanFrameFiles(String cachePath, String cacheId) {
        List<String> frames = null;
        File dir = new File(cachePath);
        if (!TextUtils.isEmpty(cacheId)) {
            try {
                // Frames are read from cachePath/cacheId; listFiles returns null when that
                // directory does not exist, which leaves frames null.
                File[] files = new File(dir.getAbsolutePath() + "/" + cacheId).listFiles();
                if (files != null && files.length > 0) {
                    frames = collectFrames(Arrays.asList(files), cacheId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frames;
    }

    private List<String> collectFrames(List<File> files, String cacheId) {
        SparseArray<String> frameArray = new SparseArray<>();
        List<String> tempResources = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            try {
                if (files.get(i) == null) {
                    continue;
                }
                String name = files.get(i).getName();
                String path = files.get(i).getAbsolutePath();
                // The suffix check is case-sensitive, so files ending in "PNG" are skipped.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path) && path.endsWith("png")) {
                    String frameIndex = "";
                    int last = name.lastIndexOf(".");
                    // The index is the text between the last underscore and the last dot, so
                    // "gift_12.png" gives "12". Without an underscore it is the two characters
                    // before the dot, so "a123.png" gives "23".
                    int first = name.contains("_") ? name.lastIndexOf("_") : last - 3;
                    if (first >= 0 && last > first) {
                        frameIndex = name.substring(first + 1, last);
                    }
                    if (!TextUtils.isEmpty(frameIndex) && isNumeric(frameIndex)) {
                        // SparseArray keeps its keys sorted, so frames come out in numeric order,
                        // and a repeated index keeps the later file. A number too large for an int
                        // throws here, and the catch skips that file.
                        frameArray.put(Integer.valueOf(frameIndex), path);
                    } else {
                        tempResources.add(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<String> frames = null;
        if (frameArray.size() >= 0) {
            frames = new ArrayList<>();
            for (int i = 0; i < frameArray.size(); i++) {
                frames.add(frameArray.valueAt(i));
            }
            // An empty list is returned but not cached, so the directory is scanned again on the
            // next load.
            if (frames.size() > 0) {
                if (frameCache == null) {
                    frameCache = new HashMap<>();
                }
                frameCache.put(cacheId, frames);
            }
        }
        return frames;
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Returns null for a null or empty list, which leaves the anim without a drawable.
     */
    private AnimationDrawable buildAnimation(List<String> frames) {
        if (frames == null || frames.size() == 0) {
            return null;
        }
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (String frame : frames) {
            if (TextUtils.isEmpty(frame)) {
                continue;
            }
            // A bitmap that is missing or recycled is decoded again from its file and stored back
            // in the cache.
            Bitmap bmp = BitmapCache.getInstance().get(frame);
            if (bmp == null || bmp.isRecycled()) {
                Bitmap cache = BitmapFactory.decodeFile(frame);
                BitmapCache.getInstance().put(3, frame, cache);
                // Each frame is shown for 80 ms, so 25 frames play in two seconds.
                animationDrawable.addFrame(new BitmapDrawable(cache), 80);
            } else {
                animationDrawable.addFrame(new BitmapDrawable(bmp), 80);
            }
        }
        return animationDrawable;
    }
}
