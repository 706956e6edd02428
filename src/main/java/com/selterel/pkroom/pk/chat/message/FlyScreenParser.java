/*
 * Builds a FlyScreenEntity from msg. The sender comes from parseUser, with msg-level vip, guard,
 * medal, task medal and noble values on top, plus the text, item and room fields. Every Exception
 * is caught here, not just JSONException, so any failure returns null from this method.
 */
package com.selterel.pkroom.pk.chat.message;

import com.selterel.pkroom.pk.chat.entity.FlyScreenEntity;

import org.json.JSONObject;

public class FlyScreenParser extends MessageParser {

    @Override
    protected Object parseBody(String s) {
        return parseFlyScreen(s);
    }

    protected FlyScreenEntity parseFlyScreen(String str) {

        FlyScreenEntity flyScreenEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.optJSONObject("msg");
            if (jo == null) {
                return null;
            }
            flyScreenEntity = new FlyScreenEntity();
            // A missing or non-object user throws, so the result is null.
            flyScreenEntity.setUser(parseUser(jo.getJSONObject("user")));
            if (flyScreenEntity.getUser() == null) {
                return null;
            }

            if (jo.optJSONObject("medal") != null) {
                flyScreenEntity.getUser().setMedal(parseMedal(jo.getJSONObject("medal")));
            }

            // A missing key writes 0 or false, replacing what parseUser set.
            flyScreenEntity.getUser().setVipType(jo.optInt("vipType"));
            flyScreenEntity.getUser().setGuardType(jo.optInt("guardType"));
            flyScreenEntity.getUser().setIsYearGuard(jo.optBoolean("isYearGuard"));

            if (jo.has("taskMedal")) {
                flyScreenEntity.getUser().setTaskMedal(parseTaskMedals(jo.getJSONArray("taskMedal")));
            }

            if (jo.has("nobleLevel")) {
                flyScreenEntity.getUser().setNobleLevel(jo.optInt("nobleLevel"));
            }
            // optString gives an empty string for each absent key, so these setters never receive
            // null.
            flyScreenEntity.setTime(jo.optString("time"));
            flyScreenEntity.setItemType(jo.optString("itemType"));
            flyScreenEntity.setNumber(jo.optString("number"));
            flyScreenEntity.setContent(jo.optString("content"));
            flyScreenEntity.setHostName(jo.optString("hostName"));
            flyScreenEntity.setRoomDomain(jo.optString("roomDomain"));
        } catch (Exception e) {
            e.printStackTrace();
            flyScreenEntity = null;
        }
        return flyScreenEntity;
    }
}
