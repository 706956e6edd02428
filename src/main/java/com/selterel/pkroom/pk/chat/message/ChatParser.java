/*
 * Turns a plain chat frame into a ChatEntity carrying the sender, an optional recipient and either
 * an emoji id or text content. The sender comes from parseUser on msg.user, and keys present on
 * msg itself then override its vip, guard, noble, medal, stealthy and task medal values. Without a
 * user object no entity is built and the body is null.
 */
package com.selterel.pkroom.pk.chat.message;

import android.text.Html;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import com.selterel.pkroom.pk.chat.entity.ChatEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatParser extends MessageParser {

    @Override
    protected Object parseBody(String s) {
        return parseChat(s);
    }

    protected ChatEntity parseChat(String str) {
        ChatEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.getJSONObject("msg");
            SimpleUserRecord from = parseUser(jo.optJSONObject("user"));
            if (from != null) {
                // Overrides happen only when the key is present, so a missing key keeps the value
                // parseUser read from the user object.
                if (jo.has("vipType")) {
                    from.setVipType(jo.getInt("vipType"));
                }

                if (jo.has("guardType")) {
                    from.setGuardType(jo.getInt("guardType"));
                }

                if (jo.has("isYearGuard")) {
                    from.setIsYearGuard(jo.getBoolean("isYearGuard"));
                }

                if (jo.has("nobleLevel")) {
                    from.setNobleLevel(jo.getInt("nobleLevel"));
                }

                if (jo.has("medal")) {
                    from.setMedal(parseMedal(jo.optJSONObject("medal")));
                }

                if (jo.has("stealthy")) {
                    from.setStealthy(parseStealthy(jo.optJSONObject("stealthy")));
                }

                if (jo.has("taskMedal")) {
                    from.setTaskMedal(parseTaskMedals(jo.optJSONArray("taskMedal")));
                }

                entity = new ChatEntity();
                entity.setFrom(from);

                if (jo.has("to")) {
                    SimpleUserRecord to = parseUser(jo.optJSONObject("to"));
                    if(to != null) {
                        entity.setTo(to);
                    }
                }

                // An emoji message carries no content; otherwise content is required, and its HTML
                // is reduced to plain text.
                if (jo.has("emojiId")) {
                    entity.setVipEmojiId(jo.getString("emojiId"));
                } else {
                    entity.setContent(Html.fromHtml(jo.getString("content")).toString());
                }

                // "local" is read from the outer frame, not from msg.
                entity.setLocal(jsonObject.optBoolean("local"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }
}
