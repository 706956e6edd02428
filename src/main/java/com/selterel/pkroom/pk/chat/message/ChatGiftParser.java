/*
 * Turns a gift frame into a ChatGiftEntity, or null when the frame is to be ignored. It reads the
 * "msg" object and drops noble purchases and ignored item types. It builds the sender with the
 * shared user helpers and lays sender values from msg itself over them. It then copies the gift
 * fields with defaults, the item box list and the lucky gift list sorted by multiplier. A
 * JSONException from any required field discards the whole entity.
 */
package com.selterel.pkroom.pk.chat.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.pkroom.pk.bean.GiftBox;
import com.selterel.pkroom.pk.bean.LuckyGift;
import com.selterel.pkroom.pk.chat.entity.ChatGiftEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGiftParser extends MessageParser {

    @Override
    protected Object parseBody(String s) {
        return parseChatGift(s);
    }

    protected ChatGiftEntity parseChatGift(String str) {
        ChatGiftEntity chatGiftEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.optJSONObject("msg");
            if (jo == null) {
                return null;
            }
            // Frames with isBuyNoble true produce no entity at all.
            if (jo.optBoolean("isBuyNoble", false)) {
                return null;
            }
            String itemType = jo.optString("itemType");
            // An empty or missing itemType is ignored as well as the two named types.
            if (isIgnoredType(itemType)) {
                return null;
            }
            chatGiftEntity = new ChatGiftEntity();
            chatGiftEntity.setItemType(itemType);
            // getJSONObject throws when "user" is absent or not an object, so a gift without a
            // sender ends in the catch with a null result.
            chatGiftEntity.setFrom(parseUser(jo.getJSONObject("user")));
            if (chatGiftEntity.getFrom() == null) {
                return null;
            }

            if (jo.optJSONObject("medal") != null) {
                chatGiftEntity.getFrom().setMedal(parseMedal(jo.getJSONObject("medal")));
            }

            // These msg-level values replace whatever parseUser read from the user object, and a
            // missing key writes 0 or false rather than keeping the earlier value.
            chatGiftEntity.getFrom().setVipType(jo.optInt("vipType"));
            chatGiftEntity.getFrom().setGuardType(jo.optInt("guardType"));
            chatGiftEntity.getFrom().setIsYearGuard(jo.optBoolean("isYearGuard"));

            if (jo.has("taskMedal")) {
                chatGiftEntity.getFrom().setTaskMedal(parseTaskMedals(jo.getJSONArray("taskMedal")));
            }
            if (jo.has("nobleLevel")) {
                chatGiftEntity.getFrom().setNobleLevel(jo.optInt("nobleLevel"));
            }


            JSONObject to = jo.optJSONObject("targetUser");
            if (to != null) {
                chatGiftEntity.setTarget(parseUser(to));
            }

            chatGiftEntity.setTime(jo.optString("time"));
            chatGiftEntity.setGiftNum(jo.optString("number"));
            // Defaults when keys are absent: combo and combocombo "0", comboId -1, sale "10".
            chatGiftEntity.setCombo(jo.optString("combo", "0"));
            chatGiftEntity.setCombocombo(jo.optString("combocombo", "0"));
            chatGiftEntity.setComboId(jo.optInt("comboId", -1));
            chatGiftEntity.setBuyNoble(jo.optBoolean("isBuyNoble", false));
            chatGiftEntity.setNobleLevel(jo.optInt("nobleLevel", 0));
            chatGiftEntity.setSale(jo.optString("sale", "10"));
            JSONArray array = jo.optJSONArray("itemBox");
            List<GiftBox> giftBoxes = new ArrayList<GiftBox>();
            // A missing itemBox leaves an empty list, never null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                GiftBox box = new GiftBox(j);
                giftBoxes.add(box);
            }
            chatGiftEntity.setItemBox(giftBoxes);

            Type type = new TypeToken<List<LuckyGift>>() {
            }.getType();
            // luckyGifts is expected as a string holding a JSON array, and a missing key gives an
            // empty string, so setLuckyGifts is skipped and the field is left untouched.
            String sLuckyGifts = jo.optString("luckyGifts");
            if (!TextUtils.isEmpty(sLuckyGifts)) {
                List<LuckyGift> luckyGifts = new Gson().fromJson(sLuckyGifts, type);
                if (luckyGifts != null) {
                    // Highest multiplier first.
                    Collections.sort(luckyGifts, new Comparator() {
                        public int compare(Object obj, Object anotherObj) {
                            return compareGifts((LuckyGift) obj, (LuckyGift) anotherObj);
                        }

                        public int compareGifts(LuckyGift g1, LuckyGift g2) {
                            // Subtracting in reverse gives descending order: times 5 and 2 give 2
                            // - 5 = -3, so the 5 sorts before the 2.
                            return g2.getTimes() - g1.getTimes();
                        }
                    });
                }
                chatGiftEntity.setLuckyGifts(luckyGifts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            chatGiftEntity = null;
        }
        return chatGiftEntity;
    }

    private boolean isIgnoredType(String str) {
        // Both a null and an empty string count as ignored, so gifts need a non-empty itemType.
        return TextUtils.isEmpty(str) || str.equals("sing") || str.equals("choose_song");
    }
}
