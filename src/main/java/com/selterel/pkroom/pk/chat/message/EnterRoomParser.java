/*
 * Builds an EnterRoomEntity for a user joining the room. Gson maps the msg.user object onto the
 * entity, then optional msg-level keys overwrite the vip, guard, user message, vehicle, year guard
 * and noble fields.
 */
package com.selterel.pkroom.pk.chat.message;

import com.google.gson.Gson;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterRoomParser extends MessageParser {
    @Override
    protected Object parseBody(String s) {
        return parseEnterRoom(s);
    }

    protected EnterRoomEntity parseEnterRoom(String str){
        EnterRoomEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.getJSONObject("msg");

            // Without a user key the result stays null and no other key is read.
            if (jo.has("user")) {
                // Gson matches JSON keys to field names, so user keys with no matching field in
                // EnterRoomEntity are dropped.
                entity = new Gson().fromJson(jo.getJSONObject("user").toString(), EnterRoomEntity.class);
                if(entity == null){
                    return null;
                }

                // Each value is read with a typed getter, so a value that cannot convert throws
                // and the whole entity becomes null.
                if(jo.has("vipType")){
                    entity.setVipType(jo.getInt("vipType"));
                }

                if(jo.has("guardType")){
                    entity.setGuardType(jo.getInt("guardType"));
                }

                if (jo.has("userMessage")) {
                    entity.setUserMessage(jo.getString("userMessage"));
                }

                if (jo.has("hasVehicle")) {
                    entity.setHasVehicle(jo.getBoolean("hasVehicle"));
                }

                if (jo.has("isYearGuard")) {
                    entity.setYearGuard(jo.getBoolean("isYearGuard"));
                }

                if (jo.has("nobleLevel")) {
                    entity.setNobleLevel(jo.getInt("nobleLevel"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }
}
