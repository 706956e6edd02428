/*
 * Parses a PK-end-result message into a PkEndEntity taken from the body's "msg" object, including
 * its optional result list. Fields are set only when their keys exist. A JSONException from bad
 * JSON, a missing "msg" or a wrongly typed value is printed, and null is returned instead of a
 * partly filled entity.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;
import com.selterel.pkroom.pk.chat.entity.PkEndEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkEndResultParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePkEndResult(body);
    }

    protected PkEndEntity parsePkEndResult(String body) {
        JSONObject object;
        PkEndEntity pkEndEntity = null;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            pkEndEntity = new PkEndEntity();

            if (object.has("pkId")) {
                pkEndEntity.setPkId(object.getInt("pkId"));
            }

            if (object.has("reviewDuration")) {
                pkEndEntity.setReviewDuration(object.getInt("reviewDuration"));
            }

            if (object.has("reviewTime")) {
                pkEndEntity.setReviewTime(object.getInt("reviewTime"));
            }

            if (object.has("winner")) {
                pkEndEntity.setWinner(object.optString("winner"));
            }

            // With no "result" key the entity's result is never set; an empty array still produces
            // an empty list.
            if (object.has("result")) {
                List<PkEndEntity.ResultItem> resultItems = new ArrayList<>();
                JSONArray array = object.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    // A non-object array element makes getJSONObject throw, and the catch then
                    // drops the whole entity.
                    JSONObject itemObject = array.getJSONObject(i);
                    if (itemObject != null) {
                        PkEndEntity.ResultItem item = new PkEndEntity.ResultItem();
                        if (itemObject.has("score")) {
                            // The long score goes into count and the int userId into type. Items
                            // missing both keys are still appended with neither setter called.
                            item.setCount(itemObject.getLong("score"));
                        }

                        if (itemObject.has("userId")) {
                            item.setType(itemObject.getInt("userId"));
                        }
                        resultItems.add(item);
                    }
                }
                pkEndEntity.setResult(resultItems);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            pkEndEntity = null;
        }
        return pkEndEntity;
    }


}
