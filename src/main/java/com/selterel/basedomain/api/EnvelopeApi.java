package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import rx.Observable;

/**
 * getEnvelopeList and drawEnvelope emit BaseBean<Object>, so callers must cast the payload
 * themselves. drawEnvelope needs the user token and room id as strings.
 */
public interface EnvelopeApi extends BaseApi {

    /**
     * 获取房间红包列表（app list 已是房间列表，无需roomId过滤）
     */
    Observable<BaseBean<Object>> getEnvelopeList();

    /**
     * 检查 id 和 线路
     */
    Observable<GiftEnvelopeBean> getEnvelope(int userId);

    /**
     * 检查是否存在可以兑换ex币的资产
     */
    Observable<BaseBean<ExCoinTokenEntity>> getExCoinToken(String token);

    /**
     * 房间动态表情礼物红包抢红包接口
     */
    Observable<BaseBean<Object>> drawEnvelope(String token, String roomId);

    /**
     * 获取房间红包开宝箱过程动画等信息
     */
    Observable<DrawEnvelopeDetailBean> getEnvelopeDetail(int currencyType);
}
