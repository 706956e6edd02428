/*
 * View model that holds the stage list, starting with a none item added in the constructor. load
 * hands an entity to a loader that is created on first use and marks the entity as json. When the
 * loader reports a file uri, the file is read, parseStages turns it into items with Gson, and the
 * list is rebuilt as the none item followed by those items. The rebuilt list is then set on
 * stagesData. Observers register through the static observe, which gets the model for the context.
 * onCleared resets the loader.
 */
package com.selterel.livecore.gift.magicstage;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.livearch.viewmodel.BaseMultiViewModel;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelUtils;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.loader.BaseAnimLoader;
import com.selterel.livecore.domain.entity.gift.StageItemConfig;
import com.selterel.utils.span.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des:幕后表情配置列表，第一项固定为“无”选项，其余来自下载的配置文件（StageItemConfig 的 JSON 数组）
 */
public class GetMagicStagesModel extends BaseMultiViewModel {

    private final MutableLiveData<List<StageItemConfig>> stagesData = new MutableLiveData<>();
    private final List<StageItemConfig> stageList = new ArrayList<>();
    /**
     * Created on the first load and reused by later loads; each load sets a new callback on it.
     */
    private BaseAnimLoader loader;

    public GetMagicStagesModel() {
        stageList.add(createNoneItem());
    }

    /**
     * Registers the callback on the activity's model; a context that is no FragmentActivity
     * registers nothing.
     */
    public static void observe(Context context, ResultCallback<List<StageItemConfig>> callback) {
        GetMagicStagesModel model = ViewModelUtils.obtainViewModel(context, GetMagicStagesModel.class);
        if (model != null) {
            model.observe(context, model.stagesData, callback);
        }
    }

    public List<StageItemConfig> getStageList() {
        return stageList;
    }

    /**
     * Downloads the config file of the entity (kept as json, not unpacked) and posts the list once
     * the file the loader reports (a file uri) is read. A failed or empty download keeps the
     * current list.
     */
    public void load(AnimEntity entity) {
        if (entity == null) {
            return;
        }
        if (loader == null) {
            loader = AnimLoaderFactory.createFadeAnim();
        }
        entity.setCompressType("json");
        loader.setCallback(new AnimCallback<String>() {
            @Override
            public void onResult(AnimResult<String> result) {
                // A non-zero status, a null result or an empty uri stops here, and both the list
                // and the LiveData stay as they were.
                if (result == null || result.getStatus() != 0 || TextUtils.isEmpty(result.getResult())) {
                    return;
                }
                // The result is read as a uri and only its path is read as text. Empty text or
                // malformed JSON makes parseStages return null, which the next check ignores.
                List<StageItemConfig> items = parseStages(ContextUtils.readFile(Uri.parse(result.getResult()).getPath()));
                if (items != null && !items.isEmpty()) {
                    // The none item is saved before the clear so it stays at index 0. For example,
                    // 3 parsed items give a list of 4 with none first.
                    StageItemConfig none = stageList.get(0);
                    stageList.clear();
                    stageList.add(none);
                    stageList.addAll(items);
                    // The same stageList instance is set every time, so observers get the live
                    // mutable list and not a copy. MutableLiveData.setValue must run on the main
                    // thread.
                    stagesData.setValue(stageList);
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }
        });
        loader.loadAnim(entity);
    }

    /**
     * Null for text that is no JSON array of stage items.
     */
    static List<StageItemConfig> parseStages(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson needs the TypeToken to know the list's element type. Any parse exception
            // becomes null.
            return new Gson().fromJson(json, new TypeToken<List<StageItemConfig>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private static StageItemConfig createNoneItem() {
        StageItemConfig none = new StageItemConfig();
        none.setNoneItem(true);
        return none;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // loader is still null if load was never called.
        if (loader != null) {
            loader.reset();
        }
    }
}
