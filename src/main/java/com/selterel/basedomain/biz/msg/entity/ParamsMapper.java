package com.selterel.basedomain.biz.msg.entity;

import com.selterel.basedomain.biz.msg.common.MsgInfo;
import com.selterel.basedomain.biz.msg.common.MsgOptions;

import javax.inject.Inject;

public class ParamsMapper {

    @Inject
    public ParamsMapper() {

    }

    /**
     * Field correspondence: hostUserId is copied, tag becomes userId, content becomes msgId,
     * roomId is copied, and level becomes priority. Filter, converter and enabled stay at
     * their defaults.
     */
    public MsgOptions toMsgOptions(MsgInfo msgInfo) {
        MsgOptions msgOptions = new MsgOptions();
        msgOptions.setRoomType(msgInfo.getRoomType());
        msgOptions.setPriority(msgInfo.getLevel());
        msgOptions.setHostUserId(msgInfo.getHostUserId());
        msgOptions.setUserId(msgInfo.getTag());
        msgOptions.setMsgId(msgInfo.getContent());
        msgOptions.setUserType(msgInfo.getUserType());
        msgOptions.setRoomId(msgInfo.getRoomId());
        return msgOptions;
    }
}
