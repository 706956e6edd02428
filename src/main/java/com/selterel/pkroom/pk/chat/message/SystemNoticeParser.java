/*
 * Reads content and link from the msg object into a SystemNoticeEntity; each is an empty string
 * when absent, and only a missing or non-object msg gives a null body.
 */
package com.selterel.pkroom.pk.chat.message;

import com.selterel.pkroom.pk.chat.entity.SystemNoticeEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticeParser extends MessageParser {

    @Override
    protected Object parseBody(String s) {
        return parseSystemNotice(s);
    }

    protected SystemNoticeEntity parseSystemNotice(String str) {
        SystemNoticeEntity entity;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.getJSONObject("msg");
            entity = new SystemNoticeEntity();
            entity.setContent(jo.optString("content"));
            entity.setLink(jo.optString("link"));
        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }
}
