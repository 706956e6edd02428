/*
 * Declares in-station message calls: a configured room's details, the message list for a room id
 * passed as a long, and one message's content by index.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.DetailRoomInfo;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;

import java.util.List;

import rx.Observable;

public interface InStationApi extends BaseApi {

    /**
     * 获取配置房间信息
     */
    Observable<DetailRoomInfo> getRoomDetail();

    /**
     * 获取站内信内容
     * @param id 被点击item的json数组下标
     */
    Observable<String> getMessageContent(int id);

    Observable<List<MyInStationMessageEntity>> getInStationMessages(long roomId);
}
