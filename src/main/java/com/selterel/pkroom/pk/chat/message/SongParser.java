/*
 * Builds a SongEntity for a song message from msg. It holds the sender from msg.user with
 * msg-level vip, medal, guard and year guard values, then the item type, song name, a Gson-mapped
 * SongInfo and the send time.
 */
package com.selterel.pkroom.pk.chat.message;

import com.google.gson.Gson;
import com.selterel.pkroom.pk.chat.entity.SongEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SongParser extends MessageParser {
    @Override
    protected Object parseBody(String s) {
        return parseSong(s);
    }

    protected SongEntity parseSong(String str){
        SongEntity songEntity;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jo = jsonObject.getJSONObject("msg");
            songEntity = new SongEntity();

            // user is required: without it getJSONObject throws and the result is null, so the
            // getUser calls below always see a user.
            songEntity.setUser(parseUser(jo.getJSONObject("user")));

            if(jo.has("vipType")){
                songEntity.getUser().setVipType(jo.getInt("vipType"));
            }

            if(jo.has("medal")){
                songEntity.getUser().setMedal(parseMedal(jo.getJSONObject("medal")));
            }

            if (jo.has("guardType")) {
                songEntity.getUser().setGuardType(jo.getInt("guardType"));
            }

            if (jo.has("isYearGuard")) {
                songEntity.getUser().setIsYearGuard(jo.getBoolean("isYearGuard"));
            }

            if(jo.has("itemType")){
                songEntity.setItemType(jo.getString("itemType"));
            }
            if(jo.has("songName")){
                songEntity.setSongName(jo.getString("songName"));
            }
            if(jo.has("songInfo")){
                // songInfo is read as a string holding JSON; a Gson syntax error is not a
                // JSONException, so it escapes to parse, which then returns null.
                songEntity.setSongInfo(new Gson().fromJson(jo.getString("songInfo"), SongEntity.SongInfo.class));
            }
            // sendTime becomes an empty string when absent.
            songEntity.setSendTime(jo.optString("sendTime"));
            
        } catch (JSONException e) {
            e.printStackTrace();
            songEntity = null;
        }
        return songEntity;
    }
}
