/*
 * Keeps one VipConfigs object in memory, backed by PrefStore under the key "key_vipconfigs", and
 * prepares the icon and emoji resources it points to. Reads fall back to the store whenever the
 * in-memory copy is null, and lookups by type or id scan the cached lists in order. prepareConfigs
 * runs the icon step and then the emoji step on whichever thread subscribes, and both steps make
 * blocking network calls, so callers need to subscribe off the main thread. Only the emoji step
 * writes local file paths into the configs and saves the result back through setVipConfigs.
 */
package com.selterel.basedata.repository.user.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.MiscApi;
import com.selterel.basedata.net.Signer;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.entity.clean.VipConfigs.Configs;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class VipConfigCache {

    /**
     * Persists the configs for getVipConfigs and setVipConfigs, and also serves as the bitmap
     * store that downloadIcons checks and fills.
     */
    private PrefStore cacheStore;
    private Context context;
    private HttpClientProvider apiCreator;

    @Inject
    public VipConfigCache(PrefStore cacheStore, @ContextLevel Context context,
                          HttpClientProvider apiCreator) {
        this.cacheStore = cacheStore;
        this.context = context;
        this.apiCreator = apiCreator;
    }

    /**
     * Once this is non-null, getVipConfigs stops reading the store until setVipConfigs replaces
     * it.
     */
    private VipConfigs vipConfigs;

    /**
     * Takes Object and casts it, so a value of another type throws ClassCastException before
     * anything is stored. Null is ignored, which keeps any earlier value.
     */
    public void setVipConfigs(Object vips) {
        if (vips != null) {
            vipConfigs = (VipConfigs) vips;
            cacheStore.putObject("key_vipconfigs", vipConfigs);
        }
    }

    public VipConfigs getVipConfigs() {
        if (vipConfigs != null) {
            return vipConfigs;
        }
        // If the store holds nothing, the field stays null and the next call reads the store
        // again.
        vipConfigs = (VipConfigs) cacheStore.getValue("key_vipconfigs");
        return vipConfigs;
    }

    public List<VipConfigs.Emojis> getEmojis() {
        VipConfigs vip = getVipConfigs();
        if (vip == null) {
            return null;
        }
        return vip.getEmojis();
    }

    /**
     * Returns the first config whose type matches. Returns null when there are no configs, the
     * list is empty, or nothing matches.
     */
    public Configs findConfigByType(int type) {
        VipConfigs config = getVipConfigs();
        if (config == null) {
            return null;
        }
        List<VipConfigs.Configs> c = config.getConfigs();
        if (c == null || c.size() == 0)
            return null;
        int size = c.size();
        for (int i = 0; i < size; i++) {
            VipConfigs.Configs configObj = c.get(i);
            if (type == configObj.getType()) {
                return configObj;
            }
        }
        return null;
    }

    /**
     * Emoji ids are compared as strings, so the int is converted first: 7 matches an id of "7" but
     * not "07".
     */
    public VipConfigs.Emojis findEmojiById(int id) {
        List<VipConfigs.Emojis> emosjis = getEmojis();
        if (emosjis == null) {
            return null;
        }
        int size = emosjis.size();
        for (int i = 0; i < size; i++) {
            VipConfigs.Emojis e = emosjis.get(i);
            if (String.valueOf(id).equals(e.getId())) {
                return e;
            }
        }
        return null;
    }


    /**
     * For each emoji with a resource url, this sets a local .gif path and downloads the file only
     * when it is missing or empty. It then saves the updated configs.
     */
    private Observable<VipConfigs> downloadEmojis(VipConfigs source) {
        return Observable.just(source)
                .map(new Func1<VipConfigs, VipConfigs>() {
                    @Override
                    public VipConfigs call(VipConfigs configs) {
                        List<VipConfigs.Emojis> list = configs.getEmojis();
                        // A null emoji list counts as size 0, so the loop is skipped and the
                        // configs are still saved.
                        int size = list == null ? 0 : list.size();
                        for (int i = 0; i < size; i++) {
                            VipConfigs.Emojis e = list.get(i);
                            String url = e.getResUrl();
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            boolean downloadRes = false;
                            String filePath = StorageUtils
                                    .getExternalFilesDirPath(context, AppConstants.PropKeys.vipFacePath);
                            // If the external files directory is unavailable, the loop stops
                            // there. Later emojis get no file path, but the configs are still
                            // saved.
                            if (TextUtils.isEmpty(filePath)) {
                                break;
                            }
                            // The name is derived from Signer.sign(url), so the same url always
                            // maps to the same file, which lets the exists check below act as a
                            // cache hit.
                            String name = filePath + "/" + Signer.sign(url) + ".gif";
                            // The path is set before the download is tried, so it stays set even
                            // when the download fails.
                            e.setFilePath(name);
                            File file = new File(name);
                            list.set(i, e);
                            // A non-empty file skips the network call. A zero-length file is
                            // downloaded again.
                            if (file.exists() && file.length() > 0) {
                                continue;
                            }
                            MiscApi miscApi = apiCreator.createService(MiscApi.class);
                            try {
                                // execute() is synchronous, so each download blocks this map until
                                // the response arrives.
                                Response<ResponseBody> response = miscApi.downloadStream(url).execute();
                                if (response.isSuccessful()) {
                                    downloadRes = StorageUtils
                                            .saveBodyToFile(response.body(),
                                                    name);
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                            Logger2.debug("DOWNGIF=" + downloadRes + "|" + name);
                        }
                        configs.setEmojis(list);
                        // Replaces both the in-memory and the stored copy with configs that now
                        // carry file paths.
                        setVipConfigs(configs);
                        return configs;
                    }
                });
    }

    /**
     * For each config with an icon url, a bitmap from the memory cache is reused. Otherwise the
     * icon is downloaded, decoded and put into both the store and the memory cache. The configs
     * themselves are not persisted here.
     */
    private Observable<VipConfigs> downloadIcons(VipConfigs source) {
        return Observable.just(source)
                .map(new Func1<VipConfigs, VipConfigs>() {
                    @Override
                    public VipConfigs call(VipConfigs configs) {
                        List<Configs> list = configs.getConfigs();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Configs e = list.get(i);
                            String url = e.getIconUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Bitmap bitmap = BitmapUtils2.getInstance().getMemoryCache(url);
                                if (bitmap == null) {
                                    cacheStore.getBitmap(url);
                                }
                                // A recycled bitmap counts as missing and is downloaded again.
                                if (bitmap == null || bitmap.isRecycled()) {
                                    boolean downloadRes = false;
                                    MiscApi miscApi = apiCreator.createService(MiscApi.class);
                                    try {
                                        Response<ResponseBody> response = miscApi.downloadStream(url).execute();
                                        if (response.isSuccessful()) {
                                            InputStream input = response.body().byteStream();
                                            BitmapFactory.Options opts = new BitmapFactory.Options();
                                            opts.inJustDecodeBounds = false;
                                            bitmap = BitmapFactory.decodeStream(input, null, opts);
                                            cacheStore.putBitmap(url,bitmap);
                                            BitmapUtils2.getInstance().putMemoryCache(url, bitmap);
                                            // Set for any successful response, whether or not
                                            // decoding produced a bitmap.
                                            downloadRes = true;
                                        }
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                    }
                                    Logger2.debug("DOWNBitmap=" + downloadRes + "|");
                                } else {
                                    BitmapUtils2.getInstance().putMemoryCache(url, bitmap);
                                }
                            }
                        }
                        configs.setConfigs(list);
                        return configs;
                    }
                });
    }


    /**
     * Icons come first, then emojis. Because the emoji step ends with setVipConfigs, the stored
     * copy changes only after both steps finish. IOExceptions are caught per item, so one failed
     * download does not end the stream.
     */
    public Observable<VipConfigs> prepareConfigs(VipConfigs vip) {
        return Observable.just(vip)
                .flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
                    @Override
                    public Observable<VipConfigs> call(VipConfigs vip) {
                        return VipConfigCache.this.downloadIcons(vip);
                    }
                })
                .flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
                    @Override
                    public Observable<VipConfigs> call(VipConfigs vip) {
                        return VipConfigCache.this.downloadEmojis(vip);
                    }
                });

    }


}
