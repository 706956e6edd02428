/*
 * Picks a concrete AnimLoader by an integer type, with fixed helpers for the default and fade
 * loaders and for the cache directory path from ContextUtils.
 */
package com.selterel.livecore.animload;

import android.content.Context;

import com.selterel.livecore.animload.loader.BaseAnimLoader;
import com.selterel.livecore.animload.loader.CachedListAnimLoader;
import com.selterel.livecore.animload.loader.FireBoxAnimGroupLoader;
import com.selterel.livecore.animload.loader.FireBoxGroupLoader;
import com.selterel.livecore.animload.loader.GiftFrameAnimLoader;
import com.selterel.livecore.animload.loader.LwfMetricsLoader;
import com.selterel.livecore.animload.loader.MagicGiftLocalLoader;
import com.selterel.livecore.animload.loader.MagicGiftLoader;
import com.selterel.utils.span.ContextUtils;

/**
 * Anim loader 工厂类
 */

public class AnimLoaderFactory {

    /**
     * 创建动画的规则
     *
     * @param type 根据类型来创建
     * @param <T>  类型
     */
    public static <T extends AnimLoader> T create(int type) {
        AnimLoader loader;
        // Types 2 to 6 each map to one loader; any other value, such as 0, 1 or 7, gives a
        // CachedListAnimLoader.
        switch (type) {
            case 2:
                loader = new GiftFrameAnimLoader();
                break;
            case 3:
                loader = new LwfMetricsLoader();
                break;
            case 4:
                loader = new FireBoxGroupLoader();
                break;
            case 5:
                loader = new FireBoxAnimGroupLoader();
                break;
            case 6:
                loader = new MagicGiftLocalLoader();
                break;
            default:
                loader = new CachedListAnimLoader();
                break;
        }
        // The cast is unchecked, so asking for a T that the chosen loader is not an instance of
        // fails with ClassCastException where the caller assigns the result.
        return (T) loader;
    }


    public static MagicGiftLoader createDefaultAnim() {
        // Each call returns a new loader; nothing is cached.
        return new MagicGiftLoader();
    }

    public static BaseAnimLoader createFadeAnim() {
        return new BaseAnimLoader();
    }

    public static String getCachePath(Context context) {
        return ContextUtils.getCachePath(context, "");
    }

}
