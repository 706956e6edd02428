/*
 * Converts the "rankList" array in the body's "msg" object into a list of UserContriEntity, one
 * per room entry. Each entry holds its own list of UserScoreEntity built from that entry's
 * "userList". Optional fields are copied only when present, mostly through opt calls that fall
 * back to 0 or an empty string. The method returns null when "rankList" is absent or empty or a
 * JSONException is caught; otherwise it returns the filled list.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import android.text.TextUtils;

import com.selterel.livenet.bean.UserContriEntity;
import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.livenet.bean.user.StealthyEntity;
import com.selterel.pkroom.pk.chat.message.MessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankListParser extends MessageParser {
    @Override
    protected Object parseBody(String body) {
        return parseRankList(body);
    }

    protected List<UserContriEntity> parseRankList(String body) {
        JSONObject object;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            if (object == null || TextUtils.isEmpty(object.toString())) {
                return null;
            }

            // optJSONArray gives null for a missing or non-array value. Together with the length
            // check, both cases reach the final return null.
            JSONArray rankListArray = object.optJSONArray("rankList");
            if (rankListArray != null && rankListArray.length() > 0) {
                List<UserContriEntity> rankList = new ArrayList<UserContriEntity>();
                rankList.clear();
                for (int i = 0; i < rankListArray.length(); i++) {
                    JSONObject object1 = rankListArray.optJSONObject(i);
                    UserContriEntity userContriEntity = new UserContriEntity();
                    if (object1.has("allPoint"))
                        userContriEntity.setAllPoint(object1.optInt("allPoint"));
                    if (object1.has("pkId"))
                        userContriEntity.setPkId(object1.optString("pkId"));
                    if (object1.has("roomId"))
                        userContriEntity.setRoomId(object1.optString("roomId"));

                    // An entry whose "userList" is absent or empty is still added to the rank
                    // list, but setUserList is never called for it.
                    JSONArray userListArray = object1.optJSONArray("userList");
                    if (userListArray != null && userListArray.length() > 0) {
                        List<UserScoreEntity> userList = new ArrayList<UserScoreEntity>();
                        userList.clear();
                        for (int j = 0; j < userListArray.length(); j++) {
                            JSONObject object2 = userListArray.optJSONObject(j);
                            UserScoreEntity userScoreEntity = new UserScoreEntity();
                            if (object2.has("point"))
                                userScoreEntity.setPoint(object2.optInt("point"));
                            if (object2.has("userId"))
                                userScoreEntity.setUserId(object2.optString("userId"));
                            if (object2.has("userImage"))
                                userScoreEntity.setUserImage(object2.optString("userImage"));
                            if (object2.has("userName"))
                                userScoreEntity.setUserName(object2.optString("userName"));
                            if (object2.has("newGrade"))
                                userScoreEntity.setNewGrade(object2.optInt("newGrade"));

                            if (object2.has("stealthy")) {
                                // A present "stealthy" that is not an object makes getJSONObject
                                // throw, which discards the whole rank list. Inside it, isHide
                                // defaults to false and nickname to an empty string.
                                JSONObject stealthyObj = object2.getJSONObject("stealthy");
                                StealthyEntity stealthyEntity = new StealthyEntity();
                                stealthyEntity.setHide(stealthyObj.optBoolean("isHide", false));
                                stealthyEntity.setNickname(stealthyObj.optString("nickname"));
                                userScoreEntity.setStealthy(stealthyEntity);
                            }

                            userList.add(userScoreEntity);
                        }
                        userContriEntity.setUserList(userList);
                    }
                    rankList.add(userContriEntity);
                }
                return rankList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
