package com.selterel.tga.clean.im.data;

import com.google.gson.Gson;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.sputils.util.Logger2;
import com.calvavel.im.data.IMPack;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * IM消息包IMPack于entity转换
 */
@ApplicationScope
public class IMEntityMapper {
    private Gson gson;

    @Inject
    public IMEntityMapper() {
        gson = new Gson();
    }

    /**
     * Parses the pack JSON into a bean. It marks msg unread, stores msg.data as raw JSON text and
     * copies the pack seqId. Any exception is logged and swallowed. The result is null if Gson
     * parsing fails, or the bean without these fields if a later step throws.
     */
    public ImMessageBean toMessageBean(IMPack pack) {
        ImMessageBean imMessageBean = null;
        try {
            imMessageBean = gson.fromJson(pack.getMsg(), ImMessageBean.class);
            // Second parse with org.json so that msg.data can be kept as its JSON string in
            // rawData.
            JSONObject obj = new JSONObject(pack.getMsg());
            String dataObj = null;
            if (obj.has("msg")) {
                // getJSONObject throws if msg is not an object. The exception is caught below and
                // rawData is not set. A data value that is not an object leaves rawData unset.
                JSONObject msgObj = obj.getJSONObject("msg");
                if (msgObj != null && msgObj.has("data")) {
                    JSONObject dataOb = msgObj.optJSONObject("data");
                    if (dataOb != null) {
                        dataObj = dataOb.toString();
                    }
                }
            }
            ImMessageBean.MsgBean msgBean = imMessageBean.getMsg();
            if (msgBean != null) {
                msgBean.setUnread(true);
                msgBean.setRawData(dataObj);
                msgBean.setSeqId(pack.getSeqId());
            }
        } catch (Exception e) {
            Logger2.error("convertMessage err ====" + e.getMessage());
        }
        return imMessageBean;
    }

    /**
     * Never returns null. A null bean gives an empty pack with no protoId. Text and seqId are
     * filled only when the bean has a msg.
     */
    public IMPack toPack(ImMessageBean bean) {
        IMPack pack = new IMPack();
        if (bean != null) {
            ImMessageBean.SenderInfoBean senderInfo = bean.getSenderInfo();
            if (senderInfo != null) {
                pack.setSenderId(senderInfo.getUid());
            }
            ImMessageBean.MsgBean msgBean = bean.getMsg();
            if (msgBean != null) {
                pack.setSeqId(msgBean.getSeqId());
                pack.setText(gson.toJson(bean));
            }
            // Fixed protocol id for every pack built from a bean.
            pack.setProtoId(1025);
        }
        return pack;
    }
}
