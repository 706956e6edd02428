package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;
import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;

import io.reactivex.Observable;

import java.util.List;

/**
 * 礼物业务相关数据存储库
 */

public interface GiftRepository extends Module {

    /**
     * 拉取礼物属性
     *
     **/
    Observable<String> fetchGiftInfo(String giftId);


    /**
     * 拉取聚合礼物数量
     */
    Observable<GatherGifts> fetchGatherGifts(String giftId, int roomId);


    /**
     * 获取背包礼物
     */
    Observable<List<Stock>> fetchStock();


    /**
     * 礼物发送
     *
     * @return Observable<SendResult>
     */
    Observable<SendResult> sendGift(Object tp, int roomId, Object userIdentity, boolean isBlessing, Object from, Object subFrom,
                           Object serverTime, String serverData, String requestUrl, int giftSliderIndex);



}
