package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.AllGameTypeList;
import com.selterel.basedomain.entity.clean.AnchorInviteList;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;

import java.util.List;

import rx.Observable;

/**
 * 控制类接口
 */

public interface NoticeApi extends BaseApi {


    /**
     * 获取全站公告
     */
    Observable<List<OpenNoticeBean>> getOpenNotices();


    /**
     * 获取所有游戏列表
     */
    Observable<AllGameTypeList> getAllGameTypes();

    /**
     * 获取所有主播邀约信息
     */
    Observable<AnchorInviteList> getAnchorInvites();




}
