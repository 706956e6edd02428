package com.selterel.basedomain.api;

import rx.Observable;

/**
 * Emits a single Integer for the given uid and room, both as ints.
 */
public interface CountApi extends BaseApi {

    /**
     * 获取相关数目
     *
     * @param uid  ,roomId
     * @return unReadCount
     */
    Observable<Integer> getCount(int uid, int roomId);

}
