/*
 * Turns a PK-prepare message into a PkPrepareEntity. The AES-suffixed channel and push-URL strings
 * in "msg" each pass through decryptField before being stored. Plain fields are copied only when
 * present, and an optional "user" object is mapped into a UserBean. Any JSONException is printed
 * and makes the method return null rather than a partly filled entity; this includes a present
 * value of the wrong type for a get call.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PkPrepareParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePkPrepare(body);
    }


    protected PkPrepareEntity parsePkPrepare(String body) {
        JSONObject object;
        PkPrepareEntity pkStartEntity = null;
        try {
            object = new JSONObject(body).getJSONObject("msg");
            pkStartEntity = new PkPrepareEntity();
            //频道号等信息被加密了，所以有的字段要先解密 被加密的字段有：（频道号 与 流地址）
            if(object.has("channelKeyAES")) {
                String channelKeyAES = object.getString("channelKeyAES");
                channelKeyAES = decryptField(channelKeyAES);
                pkStartEntity.setChannelKey(channelKeyAES);
            }
            if(object.has("channelNameAES")) {
                String channelNameAES = object.getString("channelNameAES");
                channelNameAES = decryptField(channelNameAES);
                pkStartEntity.setChannelName(channelNameAES);
            }
            if(object.has("pushMergeUrlAES")) {
                String pushMergeUrlAES = object.getString("pushMergeUrlAES");
                pushMergeUrlAES = decryptField(pushMergeUrlAES);
                pkStartEntity.setPushMergeUrl(pushMergeUrlAES);
            }
            if(object.has("pushOriginUrlAES")) {
                String pushOriginUrlAES = object.getString("pushOriginUrlAES");
                pushOriginUrlAES =decryptField(pushOriginUrlAES);
                pkStartEntity.setPushOriginUrl(pushOriginUrlAES);
            }

            // inviteType is stored via optString, so a numeric value arrives as its text form, for
            // example 2 becomes "2".
            if (object.has("inviteType")) {
                pkStartEntity.setInviteType(object.optString("inviteType"));
            }

            if (object.has("mainUserId")) {
                // mainUserId and pkId use getInt, so a non-numeric value aborts the whole parse.
                // rivalRoomId below instead falls back to 0 through optInt.
                pkStartEntity.setMainUserId(object.getInt("mainUserId"));
            }

            if (object.has("pkId")) {
                pkStartEntity.setPkId(object.getInt("pkId"));
            }

            if (object.has("rivalRoomId")) {
                pkStartEntity.setRivalRoomId(object.optInt("rivalRoomId"));
            }

            // Always set, even when the key is absent; the explicit default 0 covers a missing
            // grade.
            pkStartEntity.setRivalRoomGrade(object.optInt("rivalRoomGrade", 0));

            // Once present, "user" must be a JSON object, or getJSONObject throws and the entity
            // is dropped. Each UserBean field is set only when its key exists.
            if (object.has("user")) {
                PkPrepareEntity.UserBean user = new PkPrepareEntity.UserBean();
                JSONObject userObject = object.getJSONObject("user");
                if (userObject.has("avatar")) {
                    user.setAvatar(userObject.optString("avatar"));
                }

                if (userObject.has("geocode")) {
                    user.setGeocode(userObject.getInt("geocode"));
                }


                if (userObject.has("grade")) {
                    user.setGrade(userObject.getInt("grade"));
                }

                if (userObject.has("newGrade")) {
                    user.setNewGrade(userObject.getInt("newGrade"));
                }

                if (userObject.has("sex")) {
                    user.setSex(userObject.getInt("sex"));
                }

                if (userObject.has("status")) {
                    user.setStatus(userObject.getInt("status"));
                }

                if (userObject.has("uid")) {
                    user.setUid(userObject.getInt("uid"));
                }

                if (userObject.has("username")) {
                    user.setUsername(userObject.optString("username"));
                }
                pkStartEntity.setUser(user);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            pkStartEntity = null;
        }
        return pkStartEntity;
    }

    /**
     * Decrypts one Base64 field with AesUtils.decryptBase64 and a fixed key string shared by all
     * four encrypted fields. Whatever that call returns is passed straight back.
     */
    private String decryptField(String field) {
        String channelKeyAES = com.selterel.pkroom.pk.util.AesUtils.decryptBase64(field, "AES_KEY_PLACEHOLDER");
        return channelKeyAES;
    }

}
