/*
 * Maps a PK-start message's "msg" object onto a PkStartEntity, setting duration, pkId and
 * startTime only when each key is present. Malformed JSON, a missing "msg" or a non-numeric value
 * throws; the exception is printed and the method yields null.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;
import com.selterel.pkroom.pk.chat.entity.PkStartEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PkStartParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePkStart(body);
    }


    protected PkStartEntity parsePkStart(String body) {
        JSONObject object;
        PkStartEntity pkStartEntity = null;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            pkStartEntity = new PkStartEntity();

            if (object.has("duration")) {
                // duration and startTime are read as long values, while pkId is read as an int.
                pkStartEntity.setDuration(object.getLong("duration"));
            }

            if (object.has("pkId")) {
                pkStartEntity.setPkId(object.getInt("pkId"));
            }

            if (object.has("startTime")) {
                pkStartEntity.setStartTime(object.getLong("startTime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pkStartEntity = null;
        }
        return pkStartEntity;
    }
}
