package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.BlockUser;
import com.selterel.basedomain.entity.GiftIncomeBean;

import java.util.List;

import rx.Observable;

/**
 * Blacklist, gift income and ban/unban requests for a room. roomId is passed as a String in every
 * method.
 */
public interface BlockUserApi extends BaseApi {
    /**
     * 获取黑名单列表
     *
     * @param roomId   房间id
     * @param start    起始位置
     * @param pageSize 每页的数量
     * @return List<BlockUser>
     */
    Observable<List<BlockUser>> getBlockUsers(String roomId, int start, int pageSize, int type);

    /**
     * 获取收益
     *
     * @param start 起始时间戳
     * @param end   结束时间戳
     * @return 礼物收益
     */
    Observable<GiftIncomeBean> getGiftIncome(String roomId, long start, long end);

    /**
     * 用户封禁或者解禁时发送的网络请求，返回数据正常时，证明执行成功，否则失败。
     *
     * @param roomId 房间id
     * @param name   用户名称
     */
    Observable<String> deleteBlockedUser(String roomId, String name);

}
