/*
 * Pulls the "message" text out of the body's "msg" object. It returns null when the key is absent
 * or the JSON cannot be parsed.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTextParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parseMessage(body);
    }

    protected String parseMessage(String body) {
        JSONObject object = null;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            // has() is checked first so that a missing key gives null rather than optString's
            // empty string.
            if (object.has("message")) {
                return object.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
