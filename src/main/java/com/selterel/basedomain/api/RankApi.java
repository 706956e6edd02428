package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.RankItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface RankApi extends BaseApi {

    /**
     * Emits an ArrayList and takes no limit, unlike getRankItems.
     */
    Observable<ArrayList<RankItem>> getRankArrayList(int roomId);

    /**
     * 获取主播的排行榜
     * @param roomId 房间号
     * @param limit  显示出来的数量
     * @return 排行榜列表
     */
    Observable<List<RankItem>> getRankItems(int roomId, int limit);

}
