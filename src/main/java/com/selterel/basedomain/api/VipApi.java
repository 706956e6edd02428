/*
 * Declares the VIP configuration calls. The whole config set, live types and stream displays come
 * back as Observables, while getVipConfig and getVipEmojis return one VIP class's configs and
 * emojis synchronously.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.StreamDisplayBean;
import com.selterel.basedomain.entity.clean.VipConfigs;

import java.util.List;

import rx.Observable;

public interface VipApi extends BaseApi {
    /**
     * 获取VIP页配置信息
     */
    Observable<VipConfigs> getVipConfigs(boolean isCache);

    Observable<List<LiveTypeInfo>> getLiveTypes();

    /**
     * 获取vip的配置
     *
     */
    VipConfigs.Configs getVipConfig(int vipClass);

    /**
     * 获取vip的表情
     */
    VipConfigs.Emojis getVipEmojis(int vipClass);

    /**
     * 获取vip的专属直播间路线
     */
    Observable<List<StreamDisplayBean>> getStreamDisplays();
}
