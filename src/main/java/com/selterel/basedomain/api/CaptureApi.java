package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.basedomain.entity.clean.BlockUserInfo;

import rx.Observable;

public interface CaptureApi extends BaseApi {
    /**
     * 获取拉黑的状态以及信息
     */
    Observable<BlockUserInfo> getBlockUserInfo(int accountId, String content, long uid);

    /**
     * 获取录制礼包二维码和下载地址
     */
    Observable<BackUpInfo> getBackUp(Object observableResult);

    /**
     * accountId is an Object here but an int in getBlockUserInfo, and token is an int.
     */
    Observable<CaptureLiveInfo> getCaptureLiveInfo(Object accountId, int token);
}
