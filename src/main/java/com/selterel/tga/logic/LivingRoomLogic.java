/*
 * Static helpers that turn server JSON into model objects: chat messages for replay, gift income
 * entries with a running total, muted-user records and backup stream info. Each parser builds a
 * new result, copies fields that the JSON has, and catches its own parse errors. On bad input the
 * caller gets an empty or partly filled result instead of an exception. The two Bundle-taking
 * methods also write extra values into the caller's Bundle, and only after the parse has got far
 * enough.
 */
package com.selterel.tga.logic;

import android.os.Bundle;

import com.selterel.tga.db.BackUpInfo;
import com.selterel.tga.db.BlockUser;
import com.selterel.tga.db.GiftIncomeInfo;
import com.selterel.tga.db.LiveVideoMessage;
import com.selterel.tga.utils.PluLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivingRoomLogic {
    protected static final String TAG = LivingRoomLogic.class.getSimpleName();

    /**
     * Returns the messages sorted by ascending position, capped at 1001 entries. Null or empty
     * input gives an empty list.
     */
    public static List<LiveVideoMessage> parseMsgArray(JSONArray data) {
        List<LiveVideoMessage> msgs = new ArrayList<LiveVideoMessage>();
        if (data != null && data.length() > 0) {

            PluLogUtil.log("------parseMsf lengyh is " + data);

            try {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    LiveVideoMessage msg = new LiveVideoMessage();

                    if (obj.has("user")) {
                        // Once a user object is present, uid, username, grade and avatar are all
                        // required. A missing one throws JSONException, which ends the whole loop,
                        // so the caller gets only the messages added before it, unsorted.
                        JSONObject subJson = obj.getJSONObject("user");
                        if (subJson != null) {
                            msg.setUid(subJson.getString("uid"));
                            msg.setUsername(subJson.getString("username"));
                            msg.setGrade(subJson.getInt("grade"));
                            msg.setAvatar(subJson.getString("avatar"));
                        }
                    }

                    if (obj.has("id")) {
                        msg.setMsgId(obj.getString("id"));
                    }

                    if (obj.has("roomId")) {
                        msg.setRoomId(obj.getInt("roomId"));
                    }

                    if (obj.has("mPlayId")) {
                        msg.setPlayId(obj.getInt("mPlayId"));
                    }

                    if (obj.has("position")) {
                        msg.setPosition(obj.getLong("position"));
                    }

                    if (obj.has("content")) {
                        msg.setContent(obj.getString("content"));
                    }

                    // Every entry is marked as a chat message, whatever its content.
                    msg.setType("chat");

                    msgs.add(msg);
                    // The check runs after adding, so the list stops at 1001 entries, not 1000.
                    if (msgs.size() > 1000) {
                        break;
                    }
                }

                // Collections.sort is stable, so messages with equal positions keep their order
                // from the array.
                Collections.sort(msgs, new Comparator<LiveVideoMessage>() {
                    @Override
                    public int compare(LiveVideoMessage lhs, LiveVideoMessage rhs) {
                        Long lhsInteger = Long.valueOf("" + lhs.getPosition());
                        Long rhsInteger = Long.valueOf("" + rhs.getPosition());
                        return lhsInteger.compareTo(rhsInteger);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return msgs;
    }

    /**
     * Parses the same way as the list variant but returns the result through args. On success it
     * stores from under "start", next under "end" and the sorted list under "msgs", then returns
     * true. Null or empty data, or a JSONException, returns false and leaves args unchanged,
     * because the puts come after the loop and the sort.
     */
    public static boolean parseMsgArray(JSONArray data, Bundle args, long from, long next) {
        boolean isSuccess = false;
        if (data != null && data.length() > 0) {

            List<LiveVideoMessage> msgs = new ArrayList<LiveVideoMessage>();
            PluLogUtil.log("------parseMsf lengyh is " + data);

            try {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    LiveVideoMessage msg = new LiveVideoMessage();

                    if (obj.has("user")) {
                        JSONObject subJson = obj.getJSONObject("user");
                        if (subJson != null) {
                            msg.setUid(subJson.getString("uid"));
                            msg.setUsername(subJson.getString("username"));
                            msg.setGrade(subJson.getInt("grade"));
                            msg.setAvatar(subJson.getString("avatar"));
                        }
                    }

                    if (obj.has("id")) {
                        msg.setMsgId(obj.getString("id"));
                    }

                    if (obj.has("roomId")) {
                        msg.setRoomId(obj.getInt("roomId"));
                    }

                    if (obj.has("mPlayId")) {
                        msg.setPlayId(obj.getInt("mPlayId"));
                    }

                    if (obj.has("position")) {
                        msg.setPosition(obj.getLong("position"));
                    }

                    if (obj.has("content")) {
                        msg.setContent(obj.getString("content"));
                    }

                    msg.setType("chat");

                    msgs.add(msg);
                    if (msgs.size() > 1000) {
                        break;
                    }
                }

                Collections.sort(msgs, new Comparator<LiveVideoMessage>() {
                    @Override
                    public int compare(LiveVideoMessage lhs, LiveVideoMessage rhs) {
                        Long lhsInteger = Long.valueOf("" + lhs.getPosition());
                        Long rhsInteger = Long.valueOf("" + rhs.getPosition());
                        return lhsInteger.compareTo(rhsInteger);
                    }
                });

                args.putLong("start", from);
                args.putLong("end", next);
                // The cast holds because msgs was created as an ArrayList, which
                // putParcelableArrayList requires.
                args.putParcelableArrayList("msgs", (ArrayList<LiveVideoMessage>) msgs);
                isSuccess = true;
            } catch (JSONException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * 解析礼物收入列表信息
     */
    public static List<GiftIncomeInfo> parseGiftIncome(String result, Bundle args) {
        // Collects each contributions entry and stores the sum of their itemIncome values in args
        // as totalIncome. For example, incomes 10 and 2.5 give 12.5. Without a contributions key
        // the list is empty and args is untouched.
        List<GiftIncomeInfo> data = new ArrayList<GiftIncomeInfo>();
        Double mTotalIncome = 0d;

        try {
            JSONObject object = new JSONObject(result);
            if (object.has("contributions")) {
                JSONArray contries = object.getJSONArray("contributions");

                for (int i = 0; i < contries.length(); i++) {
                    JSONObject incomeJson  = contries.getJSONObject(i);
                    GiftIncomeInfo incomeInfo = new GiftIncomeInfo();
                    if (incomeJson.has("title")) {
                        incomeInfo.setTitle(incomeJson.getString("title"));
                    }

                    if (incomeJson.has("itemCount")) {
                        incomeInfo.setItemCount(incomeJson.getDouble("itemCount"));
                    }

                    if (incomeJson.has("itemIncome")) {
                        incomeInfo.setItemIncome(incomeJson.getDouble("itemIncome"));
                    }

                    // This read has no has() check. An entry without itemIncome throws, the catch
                    // below ends the parse, and totalIncome is never stored, while the entries
                    // added so far are still returned.
                    mTotalIncome += incomeJson.getDouble("itemIncome");

                    data.add(incomeInfo);
                }

                args.putDouble("totalIncome", mTotalIncome);
            }
        } catch (Exception e) {
            // Any exception is caught here, so malformed text yields an empty or partial list.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 解析禁言列表
     */
    public static List<BlockUser> parseBlockUser(String result) {
        // Builds one BlockUser per blockedUsers entry, setting only the fields that entry has. A
        // missing key or unparsable text gives an empty list. A value of the wrong type ends the
        // parse, and the earlier entries are kept.
        List<BlockUser> data = new ArrayList<BlockUser>();

        try {
            JSONObject object = new JSONObject(result);
            if (object.has("blockedUsers")) {
                JSONArray array = object.getJSONArray("blockedUsers");
                PluLogUtil.eLog("list data arrar size --- " + array.length());

                for (int i = 0; i < array.length(); i++) {
                    JSONObject bUser = array.getJSONObject(i);
                    BlockUser buser = new BlockUser();

                    if (bUser.has("createTime")) {
                        buser.setCreateTime(bUser.getLong("createTime"));
                    }

                    if (bUser.has("expiredTime")) {
                        buser.setExpiredTime(bUser.getLong("expiredTime"));
                    }

                    if (bUser.has("status")) {
                        buser.setStatus(bUser.getInt("status"));
                    }

                    if (bUser.has("roomId")) {
                        buser.setRoomId(bUser.getInt("roomId"));
                    }

                    if (bUser.has("userId")) {
                        buser.setUserId(bUser.getInt("userId"));
                    }

                    if (bUser.has("userName")) {
                        buser.setUserName(bUser.getString("userName"));
                    }

                    if (bUser.has("operatorUserId")) {
                        buser.setOperatorUserId(bUser.getInt("operatorUserId"));
                    }

                    if (bUser.has("reason")) {
                        buser.setReason(bUser.getString("reason"));
                    }

                    if (bUser.has("count")) {
                        buser.setCount(bUser.getInt("count"));
                    }

                    if (bUser.has("id")) {
                        buser.setId(bUser.getInt("id"));
                    }

                    data.add(buser);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 备用线路数据处理
     */
    public static BackUpInfo parseBackUpInfo(String result) {
        // Always returns a BackUpInfo, never null. Fields absent from the JSON are left unset, and
        // a parse failure returns the object as filled up to that point.
        BackUpInfo info = new BackUpInfo();

        try {
            JSONObject json = new JSONObject(result);
            if (json.has("uid")) {
                info.setUid(json.getInt("uid"));
            }

            if (json.has("avatar")) {
                info.setAvatar(json.getString("avatar"));
            }

            if (json.has("upStreamUrl")) {
                info.setUpStreamUrl(json.getString("upStreamUrl"));
            }

            if (json.has("liveUrl")) {
                info.setLiveUrl(json.getString("liveUrl"));
            }

            if (json.has("roomId")) {
                info.setRoomId(json.getInt("roomId"));
            }

            if (json.has("wsUpStreamUrl")) {
                info.setWsUpStreamUrl(json.getString("wsUpStreamUrl"));
            }

            if (json.has("qqUpStreamUrl")) {
                info.setQqUpStreamUrl(json.getString("qqUpStreamUrl"));
            }

            if (json.has("status")) {
                info.setStatus(json.getInt("status"));
            }

            if (json.has("message")) {
                info.setMessage(json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
