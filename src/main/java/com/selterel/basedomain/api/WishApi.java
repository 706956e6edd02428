package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.entity.wish.GetWishItems;
import com.selterel.basedomain.entity.wish.SaveWishResult;
import com.selterel.basedomain.entity.wish.WishHistory;

import rx.Observable;

public interface WishApi extends BaseApi {
    /**
     * Takes an int room id, while the wish methods below take it as a String.
     */
    Observable<HostMissionEntity> getHostMission(int roomId);

    /**
     * 获取主播的愿望
     * @param roomId 房间号
     * @return 愿望item列表
     */
    Observable<GetWishItems> getWishItems(String roomId);

    /**
     * 获取主播的愿望历史
     * @param roomId 房间号
     * @return 愿望历史记录item列表
     */
    Observable<WishHistory> getWishHistory(String roomId, int page, int pageSize);

    /**
     * 保存愿望
     * @param id wishitemid
     * @param roomId 房间id
     * @return 保存结果
     */
    Observable<SaveWishResult> saveWish(String id, String roomId, String token);
}
