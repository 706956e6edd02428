/*
 * Builds a ToggleEntity for moderation events from msg: the operator and target user, an enable
 * flag, and a numeric type mapped from the type string.
 */
package com.selterel.pkroom.pk.chat.message;

import com.selterel.pkroom.pk.chat.entity.ToggleEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleParser extends MessageParser {
    @Override
    protected Object parseBody(String s) {
        return parseToggle(s);
    }

    protected ToggleEntity parseToggle(String str){
        ToggleEntity entity;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.getJSONObject("msg");
            entity = new ToggleEntity();
            // Either user may be absent and is then stored as null.
            entity.setOperator(parseUser(jo.optJSONObject("operator")));
            entity.setTouser(parseUser(jo.optJSONObject("touser")));
            entity.setEnable(jo.optBoolean("enable"));

            // 1 = kick, 2 = room manager toggle, 3 = block toggle
            String type = jo.getString("type");
            // An unrecognized type string leaves the type unset, while a missing type key throws
            // and nulls the entity.
            if("kickbroadcast".equals(type)) {
                entity.setType(1);
            }else if("toggleroommanager".equals(type)) {
                entity.setType(2);
            }else if("toggleblock".equals(type)) {
                entity.setType(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }
}
