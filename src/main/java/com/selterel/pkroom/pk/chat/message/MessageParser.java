/*
 * Base for chat frame parsers: parse runs a subclass's parseBody and pairs the result with the
 * caller's tag in a TaggedValue. Subclasses decode their own message shape and call the shared
 * helpers to build users, fan medals, families, stealth settings, pretty numbers and task medal
 * lists. Each helper returns null for null input and sets only fields whose keys are present,
 * leaving the rest at the bean defaults. A present key with a value that cannot convert makes the
 * helpers throw JSONException, which the caller must handle.
 */
package com.selterel.pkroom.pk.chat.message;

import android.text.Html;

import com.selterel.pkroom.pk.bean.user.FamilyBean;
import com.selterel.pkroom.pk.bean.user.FanMedalBean;
import com.selterel.pkroom.pk.bean.user.PrettyNumBean;
import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import com.selterel.pkroom.pk.bean.user.StealthyBean;
import com.selterel.pkroom.pk.bean.user.TaskMedalBean;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsers in this package extend it raw, so their parseBody returns Object.
 */
public abstract class MessageParser<T> {
    /**
     * A null body, as subclasses return after catching their own JSONException, is still wrapped
     * in a TaggedValue; only an exception escaping parseBody, such as a RuntimeException, makes
     * parse return null.
     */
    public TaggedValue parse(String tag, String s) {
        TaggedValue chatEntity;
        try {
            T body = parseBody(s);
            chatEntity = new TaggedValue(tag, body);
        } catch (Exception e) {
            e.printStackTrace();
            chatEntity = null;
        }
        return chatEntity;
    }

    /**
     * Receives the whole frame text; the subclasses here expect a JSON object with the payload
     * under "msg".
     */
    protected abstract T parseBody(String s);

    protected SimpleUserRecord parseUser(JSONObject jo) throws JSONException {
        SimpleUserRecord userRecord = null;
        if (jo != null) {
            userRecord = new SimpleUserRecord();

            // uid wins over userId when both exist; with neither, the uid stays unset.
            if(jo.has("uid")){
                userRecord.setUid(jo.getString("uid"));
            }else if(jo.has("userId")){
                userRecord.setUid(jo.getString("userId"));
            }

            if(jo.has("nickname")){
                // Html.fromHtml decodes entities and drops tags, e.g. "a&amp;b" becomes "a&b".
                userRecord.setUsername(Html.fromHtml(jo.getString("nickname")).toString());
            }else if(jo.has("username")){
                // nickname is preferred over username, and both are HTML-decoded the same way.
                userRecord.setUsername(Html.fromHtml(jo.getString("username")).toString());
            }

            if (jo.has("sex")) {
                userRecord.setSex(jo.getString("sex"));
            }

            if (jo.has("avatar")) {
                userRecord.setAvatar(jo.getString("avatar"));
            }

            if(jo.has("grade")){
                userRecord.setGrade(jo.getInt("grade"));
            }
            // newGrade is read after grade, so it wins when both exist: grade 3 and newGrade 12
            // leave 12.
            if(jo.has("newGrade")){
                userRecord.setGrade(jo.getInt("newGrade"));
            }

            if (jo.has("geocode")) {
                userRecord.setGeocode(jo.getString("geocode"));
            }

            // Both spellings are accepted, with vipType checked first.
            if (jo.has("vipType")) {
                userRecord.setVipType(jo.getInt("vipType"));
            }else if (jo.has("viptype")) {
                userRecord.setVipType(jo.getInt("viptype"));
            }

            if (jo.has("guardType")) {
                userRecord.setGuardType(jo.getInt("guardType"));
            }

            if (jo.has("isYearGuard")) {
                userRecord.setIsYearGuard(jo.getBoolean("isYearGuard"));
            }

            if (jo.has("family")) {
                // optJSONObject gives null when the value is not an object, so parseFamily returns
                // null instead of throwing; medal, stealthy and prettyNumber below work the same
                // way.
                userRecord.setFamily(parseFamily(jo.optJSONObject("family")));
            }

            if (jo.has("medal")) {
                userRecord.setMedal(parseMedal(jo.optJSONObject("medal")));
            }

            if (jo.has("stealthy")) {
                userRecord.setStealthy(parseStealthy(jo.optJSONObject("stealthy")));
            }

            if (jo.has("prettyNumber")) {
                userRecord.setPrettyNumber(parsePrettyNum(jo.optJSONObject("prettyNumber")));
            }
        }
        return userRecord;
    }

    protected FanMedalBean parseMedal(JSONObject jo) throws JSONException {
        FanMedalBean fanMedalBean = null;
        if (jo != null) {
            fanMedalBean = new FanMedalBean();

            // roomId and roomid fill the same field, camel case first.
            if(jo.has("roomId")){
                fanMedalBean.setRoomId(jo.getString("roomId"));
            }else if(jo.has("roomid")){
                fanMedalBean.setRoomId(jo.getString("roomid"));
            }

            if (jo.has("name")) {
                fanMedalBean.setName(jo.getString("name"));
            }
            if (jo.has("level")) {
                fanMedalBean.setLevel(jo.getString("level"));
            }

            if (jo.has("domain")) {
                fanMedalBean.setDomain(jo.getString("domain"));
            }
        }
        return fanMedalBean;
    }


    protected FamilyBean parseFamily(JSONObject jo) throws JSONException {
        FamilyBean familyBean = null;
        if (jo != null) {
            familyBean = new FamilyBean();

            if (jo.has("id")) {
                familyBean.setId(jo.getString("id"));
            }
            if (jo.has("url")) {
                familyBean.setUrl(jo.getString("url"));
            }
            if (jo.has("badge")) {
                familyBean.setBadge(jo.getString("badge"));
            }
        }
        return familyBean;
    }

    protected StealthyBean parseStealthy(JSONObject jo) throws JSONException {
        StealthyBean stealthyBean = null;
        if (jo != null) {
            stealthyBean = new StealthyBean();

            if (jo.has("isHide")) {
                stealthyBean.setHide(jo.getBoolean("isHide"));
            }
            if (jo.has("avatar")) {
                stealthyBean.setAvatar(jo.getString("avatar"));
            }
            if (jo.has("nickname")) {
                stealthyBean.setNickname(jo.getString("nickname"));
            }
        }
        return stealthyBean;
    }

    protected PrettyNumBean parsePrettyNum(JSONObject jo) throws JSONException {
        PrettyNumBean prettyNumBean = null;
        if (jo != null) {
            prettyNumBean = new PrettyNumBean();

            if (jo.has("number")) {
                prettyNumBean.setNumber(jo.getString("number"));
            }
            if (jo.has("type")) {
                // type must convert to an int, or JSONException is thrown.
                prettyNumBean.setType(jo.getInt("type"));
            }
        }
        return prettyNumBean;
    }

    protected List<TaskMedalBean> parseTaskMedals(JSONArray ja) throws JSONException {
        List<TaskMedalBean> medalBeans = null;
        // A null or empty array returns null, not an empty list.
        if (ja != null && ja.length() > 0) {
            medalBeans = new ArrayList<TaskMedalBean>();
            medalBeans.clear();
            for (int j = 0; j < ja.length(); j++) {
                JSONObject jo = ja.optJSONObject(j);
                TaskMedalBean taskMedalBean = new TaskMedalBean();

                if (jo.has("expriationDate")) {
                    taskMedalBean.setExpirationDate(jo.getInt("expriationDate"));
                }
                if (jo.has("isShow")) {
                    taskMedalBean.setIsShow(jo.getInt("isShow"));
                }
                if (jo.has("showStatus")) {
                    taskMedalBean.setShowStatus(jo.getInt("showStatus"));
                }
                if (jo.has("medalId")) {
                    taskMedalBean.setMedalId(jo.getInt("medalId"));
                }

                // Every element adds a bean, even one with none of the keys, so the list is as
                // long as the array.
                medalBeans.add(taskMedalBean);
            }
        }
        return medalBeans;
    }
}
