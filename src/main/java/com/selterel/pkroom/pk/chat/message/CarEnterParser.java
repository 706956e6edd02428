/*
 * Turns a chat frame into a CarEnterEntity: the frame's "msg" field is read as a JSON string and
 * Gson maps it onto the entity.
 */
package com.selterel.pkroom.pk.chat.message;

import com.google.gson.Gson;
import com.selterel.pkroom.pk.chat.entity.CarEnterEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CarEnterParser extends MessageParser {

    @Override
    protected Object parseBody(String s) {
        return parseCarEnter(s);
    }

    protected CarEnterEntity parseCarEnter(String s) {
        CarEnterEntity carEnterEntity;
        try {
            JSONObject jsonObject = new JSONObject(s);
            carEnterEntity = new Gson().fromJson(jsonObject.getString("msg"), CarEnterEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed frame or a missing "msg" key gives a null body, which parse still wraps
            // in a TaggedValue.
            carEnterEntity = null;
        }
        return carEnterEntity;
    }
}
