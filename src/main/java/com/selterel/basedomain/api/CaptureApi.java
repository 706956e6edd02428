package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.basedomain.entity.clean.BlockUserInfo;

import rx.Observable;

public interface CaptureApi extends BaseApi {
    /**
     * 拉黑用户，expiredSeconds 秒后失效
     */
    Observable<BlockUserInfo> blockUser(int accountId, String content, long expiredSeconds);

    /**
     * 获取录制礼包二维码和下载地址
     */
    Observable<BackUpInfo> getBackUp(Object observableResult);

    /**
     * accountId is an Object here but an int in blockUser, and token is an int.
     */
    Observable<CaptureLiveInfo> getCaptureLiveInfo(Object accountId, int token);
}
