package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;

import rx.Observable;

/**
 * uid is passed as a String; saveCover also needs the logged-in user's token.
 */
public interface CoverApi extends BaseApi {

    /**
     * 我要上首页获取状态和下一张轮播图
     * @param uid 用户id
     * @return 状态和下一张轮播图
     */
    Observable<CoverStatus> getCoverStatus(String uid);

    /**
     * 保存封面接口
     * @param uid 用户id
     * @param imgPath 封面名称
     * @param token 用户登陆的token
     * @return 封面保存结果
     */
    Observable<SaveCoverInfo> saveCover(String uid, String imgPath, String token);

}
