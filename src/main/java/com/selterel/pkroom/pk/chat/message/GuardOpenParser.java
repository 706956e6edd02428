/*
 * Turns a guard purchase frame into a GuardOpenEntity whose public fields are filled straight from
 * msg. Optional getters are used, so absent keys give empty strings, 0 or false. The sender from
 * msg.user then takes the entity's vip, guard and year guard values plus msg-level medal, task
 * medals and noble level. Any exception, or a missing user object, gives null.
 */
package com.selterel.pkroom.pk.chat.message;

import com.selterel.pkroom.pk.chat.entity.GuardOpenEntity;

import org.json.JSONObject;

public class GuardOpenParser extends MessageParser {
    @Override
    protected Object parseBody(String s) {
        return parseGuardOpen(s);
    }

    protected GuardOpenEntity parseGuardOpen(String str) {
        GuardOpenEntity guardOpenEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.optJSONObject("msg");
            if (jo == null) {
                // guardOpenEntity is still null here.
                return guardOpenEntity;
            }
            guardOpenEntity = new GuardOpenEntity();
            guardOpenEntity.time = jo.optString("time");
            guardOpenEntity.itemType = jo.optString("itemType");
            guardOpenEntity.number = jo.optString("number");
            guardOpenEntity.vipType = jo.optInt("vipType");
            guardOpenEntity.guardType = jo.optInt("guardType");
            guardOpenEntity.isYearGuard = jo.optBoolean("isYearGuard");
            guardOpenEntity.currentBuyGuardType = jo.optInt("currentBuyGuardType");
            guardOpenEntity.isBuyGuard = jo.optBoolean("isBuyGuard");
            guardOpenEntity.isBuyYearGuard = jo.optBoolean("isBuyYearGuard");
            guardOpenEntity.buyGuardOriginalDays = jo.optString("buyGuardOriginalDays");
            guardOpenEntity.hostName = jo.optString("hostName");
            // optJSONObject gives null for a missing user, and parseUser passes that back as null,
            // so the entity is dropped below.
            guardOpenEntity.user = parseUser(jo.optJSONObject("user"));

            if (guardOpenEntity.user == null) {
                return null;
            }

            guardOpenEntity.user.setVipType(guardOpenEntity.vipType);
            guardOpenEntity.user.setGuardType(guardOpenEntity.guardType);
            guardOpenEntity.user.setIsYearGuard(guardOpenEntity.isYearGuard);
            // These are set unconditionally: with no medal or taskMedal key the helpers return
            // null and clear what parseUser may have read, and a missing nobleLevel writes 0.
            guardOpenEntity.user.setMedal(super.parseMedal(jo.optJSONObject("medal")));
            guardOpenEntity.user.setTaskMedal(super.parseTaskMedals(jo.optJSONArray("taskMedal")));
            guardOpenEntity.user.setNobleLevel(jo.optInt("nobleLevel"));
        } catch (Exception e) {
            e.printStackTrace();
            guardOpenEntity = null;
        }
        return guardOpenEntity;
    }
}
