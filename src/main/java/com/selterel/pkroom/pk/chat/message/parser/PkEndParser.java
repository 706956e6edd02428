/*
 * Reads a PK-end message by turning the body's "msg" object into a PkEndEntity plus a list of
 * result items. Each setter is called only for keys that are present. Any JSONException is printed
 * and discards the whole entity, so callers get null. That includes malformed JSON, a missing
 * "msg" or a present but non-numeric field.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;
import com.selterel.pkroom.pk.chat.entity.PkEndEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkEndParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePkEnd(body);
    }

    protected PkEndEntity parsePkEnd(String body) {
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

            // The list is built only when "result" exists. An empty array sets an empty list,
            // while a missing key leaves the entity's result unset.
            if (object.has("result")) {
                List<PkEndEntity.ResultItem> resultItems = new ArrayList<>();
                JSONArray array = object.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for an element that is not an object, so one bad entry
                    // turns the entire result into null.
                    JSONObject itemObject = array.getJSONObject(i);
                    if (itemObject != null) {
                        PkEndEntity.ResultItem item = new PkEndEntity.ResultItem();
                        if (itemObject.has("score")) {
                            // score is stored through setCount as a long and userId through
                            // setType as an int. An item with neither key is still added without
                            // either value set.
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
