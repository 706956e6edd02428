/*
 * Builds an UpgradeEntity from the body's "msg" object. The user comes from the inherited
 * parseUser, and medal, VIP and guard values are copied onto that user. Any JSONException is
 * printed and gives null.
 */
package com.selterel.pkroom.pk.chat.message;

import com.selterel.pkroom.pk.chat.entity.UpgradeEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeParser extends MessageParser {


    @Override
    protected Object parseBody(String body) {
        return parseUpgrade(body);
    }

    protected UpgradeEntity parseUpgrade(String body) {
        JSONObject object;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            if (object == null) {
                return null;
            }
            UpgradeEntity upgradeEntity = new UpgradeEntity();
            // A missing or non-numeric grade makes getInt throw, so the whole result becomes null.
            upgradeEntity.grade = object.getInt("grade");
            upgradeEntity.userType = object.optInt("userType");
            upgradeEntity.user = super.parseUser(object.optJSONObject("user"));
            if (upgradeEntity.user != null) {
                // These four values are read from "msg" beside "user", not inside it, and are
                // applied only when a user was parsed. Missing ints give 0 and isYearGuard gives
                // false.
                upgradeEntity.user.setMedal(parseMedal(object.optJSONObject("medal")));
                upgradeEntity.user.setVipType(object.optInt("vipType"));
                upgradeEntity.user.setGuardType(object.optInt("guardType"));
                upgradeEntity.user.setIsYearGuard(object.optBoolean("isYearGuard"));
            }
            return upgradeEntity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
