/*
 * Converts server responses and local objects into the shapes the app uses. It parses gift,
 * blocked-user and server-time JSON with org.json, pulls a numeric id or an address out of
 * stream-push strings, merges IM user lists, and builds outgoing IM messages and database records.
 * Most parsers catch every exception, print it and return whatever they had built so far, so
 * callers get partial, empty or null results instead of errors. The injected UserSession is read
 * by both convertImUserInfo overloads and by getAccountStealthyInfo, so those calls work only
 * after injection. convertSendMsg relies on convertSenderInfoBean and genRawData, and
 * convertFailImMsg builds on convertSendMsg.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.codec.JsonDateParser;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责上层和服务器下传不一致的数据的处理
 */

public class EntityMapper {

    /**
     * Field-injected, so it stays null until the injector runs; the account-dependent conversions
     * dereference it without checking.
     */
    @Inject
    UserSession accountCache;

    /**
     * Matches the first unbroken run of digits anywhere in the input.
     */
    static String regString1 = "\\d+";
    static String liveQQLiveUrlRegex = "";
    /**
     * Matches a lowercase key, '=', then digits, with the digits in group 2. For example, in
     * '<iframe src="p?id=42">' the text 'src=' is followed by a quote, so the first match is
     * 'id=42' and group 2 is 42.
     */
    static String liveIframeHtmlRegex = "([a-z]+)=(\\d+)";
    static String selterelLiveRegex = "";
    static String qqOBSLiveRegex = "";

    /**
     * Injected constructor with application scope, so the injector is meant to hand every consumer
     * one shared mapper.
     */
    @ApplicationScope
    @Inject
    public EntityMapper() {
    }

    /**
     * @param response 礼物
     */
    public ArrayList<Gifts> parseAllGifts(String response) {
        // Each array element becomes one Gifts, in array order. A key absent from an element
        // leaves that property at the Gifts default. id and contribution use getInt, which throws
        // on non-numeric values, while the other keys use opt* readers that fall back to defaults.
        // Any throw, including a non-object element whose optJSONObject result is null, stops the
        // loop, and the list then keeps only the earlier gifts. An unparsable response yields an
        // empty list.
        ArrayList<Gifts> giftsList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Gifts gifts = new Gifts();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject.has("id"))
                        gifts.setGiftId(jsonObject.getInt("id"));
                    if (jsonObject.has("name"))
                        gifts.setName(jsonObject.optString("name"));
                    if (jsonObject.has("title"))
                        gifts.setTitle(jsonObject.optString("title"));
                    if (jsonObject.has("type"))
                        gifts.setType(jsonObject.optInt("type"));
                    if (jsonObject.has("contribution"))
                        gifts.setContribution(jsonObject.getInt("contribution"));
                    if (jsonObject.has("kind"))
                        gifts.setKind(jsonObject.optInt("kind"));
                    if (jsonObject.has("experience"))
                        gifts.setExperience(jsonObject.optInt("experience"));
                    if (jsonObject.has("newBannerIcon"))
                        gifts.setNewBannerIcon(jsonObject.optString("newBannerIcon"));
                    if (jsonObject.has("costType"))
                        gifts.setCostType(jsonObject.optInt("costType"));
                    if (jsonObject.has("costValue"))
                        gifts.setCostValue(jsonObject.optDouble("costValue"));
                    if (jsonObject.has("comboInteval"))
                        gifts.setComboInteval(jsonObject.optInt("comboInteval"));
                    if (jsonObject.has("backgroundAppIcon2"))
                        gifts.setBackgroundAppIcon2(jsonObject.optString("backgroundAppIcon2"));
                    if (jsonObject.has("backgroundAppIcon2Url"))
                        gifts.setBackgroundAppIcon2Url(jsonObject.optString("backgroundAppIcon2Url"));
                    if (jsonObject.has("consumeAppIcon"))
                        gifts.setConsumeAppIcon(jsonObject.optString("consumeAppIcon"));
                    if (jsonObject.has("consumeAppIconUrl"))
                        gifts.setConsumeAppIconUrl(jsonObject.optString("consumeAppIconUrl"));
                    if (jsonObject.has("itemSortedIndex"))
                        gifts.setItemSortedIndex(jsonObject.optInt("itemSortedIndex"));
                    giftsList.add(gifts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftsList;
    }

    /**
     * @param response 礼物
     */
    public Map<String, Gifts> parseAllGifts(Map<String, Gifts> giftsMap, String response) {
        // Merges into the caller's map in place and returns it. A gift whose name is already
        // present is updated, with only the properties present in the JSON overwritten; otherwise
        // a new Gifts is added. A null map is replaced by a new HashMap only after the response
        // parses, so an unparsable response with a null map returns null. Unlike the list parser,
        // id is never read here, so newly added entries keep the default id.
        Map<String, Gifts> allGifts = giftsMap;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            if (null == giftsMap) {
                allGifts = new HashMap<>();
            } else {
                allGifts = giftsMap;
            }
            if (jsonArray == null) {
                return allGifts;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String giftName = jsonObject.optString("name");
                Gifts gifts = null;
                if (allGifts != null) {
                    gifts = allGifts.get(giftName);
                }
                if (null == gifts) {
                    gifts = new Gifts();
                }
                gifts.setName(giftName);
                if (jsonObject.has("title"))
                    gifts.setTitle(jsonObject.optString("title"));
                if (jsonObject.has("type"))
                    gifts.setType(jsonObject.optInt("type"));
                if (jsonObject.has("contribution"))
                    gifts.setContribution(jsonObject.getInt("contribution"));
                if (jsonObject.has("experience"))
                    gifts.setExperience(jsonObject.optInt("experience"));
                if (jsonObject.has("kind"))
                    gifts.setKind(jsonObject.optInt("kind"));
                if (jsonObject.has("newBannerIcon"))
                    gifts.setNewBannerIcon(jsonObject.optString("newBannerIcon"));
                if (jsonObject.has("costType"))
                    gifts.setCostType(jsonObject.optInt("costType"));
                if (jsonObject.has("costValue"))
                    gifts.setCostValue(jsonObject.optDouble("costValue"));
                if (jsonObject.has("comboInteval"))
                    gifts.setComboInteval(jsonObject.optInt("comboInteval"));
                if (jsonObject.has("backgroundAppIcon2"))
                    gifts.setBackgroundAppIcon2(jsonObject.optString("backgroundAppIcon2"));
                if (jsonObject.has("backgroundAppIcon2Url"))
                    gifts.setBackgroundAppIcon2Url(jsonObject.optString("backgroundAppIcon2Url"));
                if (jsonObject.has("consumeAppIcon"))
                    gifts.setConsumeAppIcon(jsonObject.optString("consumeAppIcon"));
                if (jsonObject.has("consumeAppIconUrl"))
                    gifts.setConsumeAppIconUrl(jsonObject.optString("consumeAppIconUrl"));
                if (jsonObject.has("itemSortedIndex"))
                    gifts.setItemSortedIndex(jsonObject.optInt("itemSortedIndex"));
                // put replaces by name, so when two array elements share a name, the later one
                // updates the same Gifts object and its values win.
                allGifts.put(giftName, gifts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allGifts;
    }

    /**
     * @param response 礼物
     */
    public Map<String, Gifts> parseAllGiftsMap(String response) {
        // Builds the list with parseAllGifts and then keys it by name, so when two gifts share a
        // name the later one in the array replaces the earlier.
        Map<String, Gifts> gifts = new HashMap<>();
        ArrayList<Gifts> giftsList = parseAllGifts(response);
        int len = giftsList.size();
        for (int i = 0; i < len; i++) {
            Gifts g = giftsList.get(i);
            gifts.put(g.getName(), g);
        }
        return gifts;
    }

    /**
     * @param streamHtml 推流地址或页面代码
     * @return Integer：解析出的id；String：原地址，解析失败时为空串
     */
    public Object parseStreamHtml(String streamHtml) {
        // Tests run in order: the two URL markers come first, then the iframe case, then the rtmp
        // prefix, so an input that matches several is handled by the first. The streaming URL and
        // rtmp addresses come back unchanged. The push-code URL yields its first digit run (for
        // example 'progsid=8812' gives 8812). An iframe yields the first key=digits value, and a
        // bare number yields itself ('305' gives 305). A null input, a failed regex or a failed
        // number parse falls through to the empty string.
        try {
            //推流url
            Matcher m;
            if (streamHtml.contains("http://live-platform.example/streaming?id")) {
                return streamHtml;
            } else if (streamHtml.contains("http://live-platform.example/qq_push_code?progsid")) {
                // The pattern is compiled again on every call; nothing is cached between calls.
                m = Pattern.compile(regString1).matcher(streamHtml);
                if (m.find()) {
                    int groupCount = m.groupCount();
                    // group() is the whole digit run; a run too large for an int, such as
                    // 3000000000, makes valueOf throw, and the method then returns the empty
                    // string.
                    return Integer.valueOf(m.group());
                }
            } else if (streamHtml.contains("<iframe")) {
                m = Pattern.compile(liveIframeHtmlRegex).matcher(streamHtml);
                if (m.find()) {
                    int flag = m.groupCount();
                    return Integer.valueOf(m.group(2));
                }
            } else if (!streamHtml.startsWith("rtmp://")) {
                // Any text that is neither rtmp nor numeric, such as 'abc', throws
                // NumberFormatException here, which the catch turns into the empty-string result.
                return Integer.valueOf(streamHtml);
            } else {
                return streamHtml;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param response 服务器时间
     */
    public Long convertServerTime(String response) {
        // Stays null unless the body is a JSON object with a result key whose extracted timestamp
        // is non-empty and parses as a long; any parse failure also leaves null.
        Long result = null;
        try {
            //服务器时间为非标准格式，需提取时间戳
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                if (jsonObject.has("result")) {
                    String timeStr = jsonObject.getString("result");
                    timeStr = JsonDateParser.extractTimestamp(timeStr);
                    result = TextUtils.isEmpty(timeStr) ? null : Long.parseLong(JsonDateParser.extractTimestamp(timeStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public ViewHistory convertViewHistory(final LiveRoomInfo liveRoomInfo) {
        // Always returns a ViewHistory, never null. The screen picture is copied whenever
        // liveRoomInfo exists, but the room fields are filled only when its base room info is also
        // present, and otherwise stay at their defaults.
        final ViewHistory viewHistory = new ViewHistory();
        if (liveRoomInfo != null) {
            viewHistory.setLiveScreenPic(liveRoomInfo.getLiveScreenPic());
            BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                viewHistory.setRoomId(baseRoomInfo.getId());
                viewHistory.setRoomDomain(baseRoomInfo.getDomain());
                viewHistory.setFeedGameId(baseRoomInfo.getGame());
                viewHistory.setRoomDesc(baseRoomInfo.getBoardCastTitle());
                viewHistory.setRoomLogo(baseRoomInfo.getAvatar());
                viewHistory.setRoomName(baseRoomInfo.getName());
            }
        }
        return viewHistory;
    }

    /**
     * 解析禁言用户返回json信息
     *
     * @param json
     */
    public List<BlockUser> parseBlockUser(String json) {
        // Reads only the blockedUsers array; a missing key gives an empty list. Items use
        // getLong/getInt/getString, so a value of the wrong type throws, ending the loop with only
        // the users parsed before it.
        List<BlockUser> blockedUsers = new ArrayList<BlockUser>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("blockedUsers")) {
                JSONArray jsonArray = jsonObject.getJSONArray("blockedUsers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    BlockUser blockUser = new BlockUser();
                    if (item.has("createTime")) {
                        blockUser.setCreateTime(item.getLong("createTime"));
                    }
                    if (item.has("expiredTime")) {
                        blockUser.setExpiredTime(item.getLong("expiredTime"));
                    }
                    if (item.has("status")) {
                        blockUser.setStatus(item.getInt("status"));
                    }
                    if (item.has("roomId")) {
                        blockUser.setRoomId(item.getInt("roomId"));
                    }
                    if (item.has("userId")) {
                        blockUser.setUserId(item.getInt("userId"));
                    }
                    if (item.has("userName")) {
                        blockUser.setUserName(item.getString("userName"));
                    }
                    if (item.has("operatorUserId")) {
                        blockUser.setOperatorUserId(item.getInt("operatorUserId"));
                    }
                    if (item.has("reason")) {
                        blockUser.setReason(item.getString("reason"));
                    }
                    if (item.has("count")) {
                        blockUser.setCount(item.getInt("count"));
                    }
                    if (item.has("id")) {
                        blockUser.setId(item.getInt("id"));
                    }
                    blockedUsers.add(blockUser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockedUsers;
    }

    /**
     * 更新最新IM用户列表，需关联数据库中未读消息的用户
     *
     * @param listTopImUserInfoDb IM用户数据
     * @param listImUserInfo      在线IM用户
     */
    public List<ImUserInfoBean> mergeListUserInfoList(List<ImUserInfoBean> listTopImUserInfoDb, List<ImUserInfoBean> listImUserInfo) {
        // Both lists must be non-null, and neither is modified, because the result is a new list.
        // Online users set the order: each keeps its position but is replaced by the stored entry
        // with the same uid, so stored unread counts and last messages win. Stored users who are
        // not online are appended only if they have unread messages. Example: online [1,2], stored
        // [2 (0 unread), 3 (4 unread), 5 (0)] gives [1, stored 2, 3]. With no online users, only
        // stored entries with unread messages are kept, in stored order.
        ImUserInfoBean imUserInfoBean;
        List<ImUserInfoBean> list = new ArrayList<>();
        if (listImUserInfo.size() > 0) {
            list.addAll(listImUserInfo);

            //更新有聊天记录的用户
            int size = list.size();
            // size is captured before anything is appended, so only the online entries are
            // considered for replacement.
            for (int i = 0; i < size; i++) {
                int uid = list.get(i).getUid();
                ImUserInfoBean listTopImUserInfoBean = findImUserInfoBean(uid, listTopImUserInfoDb);
                if (listTopImUserInfoBean != null) {
                    list.set(i, listTopImUserInfoBean);
                }
            }

            for (int i = 0, s = listTopImUserInfoDb.size(); i < s; i++) {
                imUserInfoBean = listTopImUserInfoDb.get(i);
                if (imUserInfoBean.getOfflineMsgNum() > 0) {
                    int uid = imUserInfoBean.getUid();
                    // The lookup runs against the growing result list, so a uid already shown,
                    // whether online or appended earlier, is never added twice.
                    if (findImUserInfoBean(uid, list) == null) {
                        list.add(imUserInfoBean);
                    }
                }

            }

        } else if (listTopImUserInfoDb.size() > 0) {
            //当无在线用户时，只显示有未读消息的用户
            for (int i = 0; i < listTopImUserInfoDb.size(); i++) {
                imUserInfoBean = listTopImUserInfoDb.get(i);
                if (imUserInfoBean.getOfflineMsgNum() > 0) {
                    list.add(imUserInfoBean);
                }
            }
        }

        return list;
    }

    /**
     * Linear scan that returns the first entry with a matching uid, or null if none matches; the
     * merge therefore costs online count times stored count comparisons.
     */
    private ImUserInfoBean findImUserInfoBean(int uid, List<ImUserInfoBean> listTopImUserInfo) {
        ImUserInfoBean result = null;
        int size = listTopImUserInfo.size();
        ImUserInfoBean imUserInfoBean;
        for (int i = 0; i < size; i++) {
            imUserInfoBean = listTopImUserInfo.get(i);
            if (uid == imUserInfoBean.getUid()) {
                result = imUserInfoBean;
                break;
            }
        }
        return result;
    }

    public List<ImUserInfoBean> updateOnlineUsers(List<Integer> onlineUsers, List<ImUserInfoBean> imUserInfoBeanList) {
        int len = imUserInfoBeanList.size();
        for (int i = 0; i < len; i++) {
            ImUserInfoBean imUserInfo = imUserInfoBeanList.get(i);
            int uid = imUserInfo.getUid();
            //是否存在于在线列表
            onlineUsers.contains(uid);
            imUserInfoBeanList.set(i, imUserInfo);
        }
        return imUserInfoBeanList;
    }

    /**
     * 当发送消息失败时，更新#ImMessageBean为发送错误的消息
     *
     * @param content
     * @param toUid
     * @param userInfoBean
     */
    public ImMessageBean convertFailImMsg(String content, int toUid, UserInfoBean userInfoBean) {
        // A null user makes convertSendMsg return an empty bean, and it is still marked wrong.
        ImMessageBean imMessageBean = convertSendMsg(content, toUid, userInfoBean);
        imMessageBean.setWrong(true);
        return imMessageBean;
    }

    /**
     * 转换发送消息数据为#ImMessageBean
     *
     * @param content
     * @param toUid
     * @param userInfoBean
     */
    public ImMessageBean convertSendMsg(String content, int toUid, UserInfoBean userInfoBean) {
        // With a null user the bean is returned empty, with no message, sender or raw data. The
        // sender and message timestamps each read the clock separately, so they can differ
        // slightly.
        ImMessageBean imMessageBean = new ImMessageBean();
        if (userInfoBean != null) {
            int fromUid = NumberConverter.toInteger(userInfoBean.getUid());

            ImMessageBean.SenderInfoBean senderInfoBean = convertSenderInfoBean(userInfoBean);

            ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
            msgBean.setTimestamp(System.currentTimeMillis());
            msgBean.setFromUid(fromUid);
            msgBean.setContent(content);
            msgBean.setToUid(toUid);
            msgBean.setType("text");
            msgBean.createLocalMsgId();

            ImMessageBean.MsgBean.DataBean dataBean = new ImMessageBean.MsgBean.DataBean();
            dataBean.setContent(content);
            msgBean.setData(dataBean);

            imMessageBean.setSenderInfo(senderInfoBean);
            imMessageBean.setMsg(msgBean);
            imMessageBean.setSendSelf(true);

            // Must run after setData and setMsg, because the raw data is serialized from the
            // DataBean attached at that moment. The wrapper overload skips messages that fail
            // isValidMsg, so raw data can stay unset.
            genRawData(imMessageBean);
        }
        return imMessageBean;
    }

    /**
     * Null or invalid messages are ignored silently rather than reported.
     */
    public void genRawData(ImMessageBean imMessageBean) {
        if (imMessageBean == null) return;
        if (!imMessageBean.isValidMsg()) return;
        genRawData(imMessageBean.getMsg());
    }

    /**
     * One shared Gson instance is reused for every serialization instead of building a new one per
     * message.
     */
    private Gson gson = new Gson();

    /**
     * rawData is a snapshot: later edits to the DataBean are not reflected until this runs again.
     * A null message throws inside the try, so the null argument is returned.
     */
    public ImMessageBean.MsgBean genRawData(ImMessageBean.MsgBean imMsgBean) {
        try {
            ImMessageBean.MsgBean.DataBean dataBean = imMsgBean.getData();
            String rawData = gson.toJson(dataBean, ImMessageBean.MsgBean.DataBean.class);
            imMsgBean.setRawData(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imMsgBean;
    }

    /**
     * 转换UserInfoBean到SenderInfoBean
     *
     * @param userInfoBean UserInfoBean
     * @return #SenderInfoBean
     */
    public ImMessageBean.SenderInfoBean convertSenderInfoBean(UserInfoBean userInfoBean) {
        // A null user yields a SenderInfoBean with only default values; otherwise the timestamp is
        // the moment of conversion, not the user's own time.
        ImMessageBean.SenderInfoBean senderInfoBean = new ImMessageBean.SenderInfoBean();
        if (userInfoBean != null) {
            senderInfoBean.setUid(NumberConverter.toInteger(userInfoBean.getUid()).intValue());
            senderInfoBean.setAvatar(userInfoBean.getAvatar());
            senderInfoBean.setGrade(userInfoBean.getGrade());
            senderInfoBean.setNewGrade(userInfoBean.getNewGrade());
            senderInfoBean.setUsername(userInfoBean.getUsername());
            senderInfoBean.setTimestamp(System.currentTimeMillis());
        }
        return senderInfoBean;
    }

    /**
     * 转换ImUserInfoBean到ImUserInfo，便于进行数据库存储
     *
     * @param imUserInfoBean #ImUserInfoBean
     * @return #ImUserInfo
     */
    public ImUserInfo convertImUserInfo(ImUserInfoBean imUserInfoBean) {
        // Requires a non-null bean and an account session with user info, because accountCache is
        // dereferenced directly. The timestamp is first taken from the bean, then overwritten by
        // the last message's timestamp when one exists. create is called only after every field is
        // set.
        ImUserInfo imUserInfo = new ImUserInfo();

        imUserInfo.setUid(imUserInfoBean.getUid());
        imUserInfo.setVip(imUserInfoBean.getVip());
        imUserInfo.setGuard(imUserInfoBean.getGuard());
        imUserInfo.setIsyearguard(imUserInfoBean.getIsYearGuard());
        imUserInfo.setAvatar(imUserInfoBean.getAvatar());
        imUserInfo.setGrade(imUserInfoBean.getGrade());
        imUserInfo.setNewGrade(imUserInfoBean.getNewGrade());
        imUserInfo.setUsername(imUserInfoBean.getUsername());
        imUserInfo.setAccountId((NumberConverter.toInteger(accountCache.getUserInfo().getUid())));
        imUserInfo.setUnread(imUserInfoBean.getOfflineMsgNum());
        imUserInfo.setTimestamp(imUserInfoBean.getTimestamp());

        ImMessageBean.MsgBean msgBean = imUserInfoBean.getLastMessage();
        if (msgBean != null) {
            imUserInfo.setTimestamp(msgBean.getTimestamp());
            imUserInfo.setLastUnreadMsg(msgBean.getContent());
        }
        imUserInfo.create();

        return imUserInfo;
    }

    /**
     * 转换ImUserInfoBean到ImUserInfo，便于进行数据库存储
     *
     * @param imUserInfoBean #ImUserInfoBean
     * @return #ImUserInfo
     */
    public ImUserInfo convertImUserInfo(ImUserInfoBean imUserInfoBean, boolean isSend) {
        //更新相应IM聊天对象最新信息
        ImUserInfo imUserInfo = new ImUserInfo();

        // Unlike the one-argument overload, the unread count is not copied, and the timestamp is
        // set only when isSend, to the current time; otherwise it keeps the ImUserInfo default.
        imUserInfo.setUid(imUserInfoBean.getUid());
        imUserInfo.setAvatar(imUserInfoBean.getAvatar());
        imUserInfo.setGrade(imUserInfoBean.getGrade());
        imUserInfo.setGuard(imUserInfoBean.getGuard());
        imUserInfo.setIsyearguard(imUserInfoBean.getIsYearGuard());
        imUserInfo.setVip(imUserInfoBean.getVip());
        imUserInfo.setNewGrade(imUserInfoBean.getNewGrade());
        imUserInfo.setUsername(imUserInfoBean.getUsername());
        imUserInfo.setAccountId((NumberConverter.toInteger(accountCache.getUserInfo().getUid())));


        ImMessageBean.MsgBean msgBean = imUserInfoBean.getLastMessage();
        // Empty last-message content is skipped so it does not replace the stored last message
        // with blank text.
        if (msgBean != null && !TextUtils.isEmpty(msgBean.getContent())) {
            imUserInfo.setLastUnreadMsg(msgBean.getContent());
        }
        if (isSend) {
            imUserInfo.setTimestamp(System.currentTimeMillis());
        }
        imUserInfo.create();

        return imUserInfo;
    }

    /**
     * Returns null when the account has no stealth settings; a missing session user info throws
     * instead.
     */
    public StealthyInfo getAccountStealthyInfo() {
        UserStealthly userStealthly = accountCache.getUserInfo().getUserStealthly();
        StealthyInfo stealthyInfo = null;
        if (userStealthly != null) {
            stealthyInfo = new StealthyInfo();
            stealthyInfo.setHide(userStealthly.isIsHide());
            stealthyInfo.setNickname(userStealthly.getNickname());
            stealthyInfo.setAvatar(userStealthly.getAvatar());
        }
        return stealthyInfo;
    }
}
