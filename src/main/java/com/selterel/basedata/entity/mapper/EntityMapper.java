/*
 * Converts server JSON text, login and session objects, and stored chat records into the app's
 * bean types: chat messages, rank lists, room details, gift lists, notifications and
 * private-message records. Most parsers start from an empty result object, copy a field only when
 * its key is present, and catch exceptions, so a bad field ends parsing early but still returns
 * what was filled. Gift lists are built in three steps. First parseEffectiveGiftInfoForList makes
 * gift entries that hold only a name. Then the inflate methods may swap in a dialect entry. Last,
 * parseAllGiftsInfo fills in the details and restores the tab order. The private-message
 * converters read the current user's uid from the injected UserSession and share one Gson
 * instance.
 */
package com.selterel.basedata.entity.mapper;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.selterel.basedata.entity.RoomManagerInfo;
import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedata.util.StringUtils;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.db.ImMessage;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.AdvertRoomDataBean;
import com.selterel.basedomain.entity.AllChargeGifts;
import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.ChatListBean;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.FixConfigBean;
import com.selterel.basedomain.entity.GiftIncomeBean;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.HandGameType;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.Options;
import com.selterel.basedomain.entity.PassportResp;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.PriceInfo;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.SearchHotKeywords;
import com.selterel.basedomain.entity.StealthyInfo;
import com.selterel.basedomain.entity.Stream;
import com.selterel.basedomain.entity.ThirdOauthInfo;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserCard;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.AllGifts;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.basedomain.entity.clean.DetailRoomInfo;
import com.selterel.basedomain.entity.clean.GiftConfig;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.TabGift;
import com.selterel.livenet.bean.DefinitionList;
import com.selterel.login.data.OauthUserInfo;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the domain-layer mapper. The sender-info conversion is passed on to a separately
 * injected domain mapper, not to super. Every other method here builds its result directly.
 */
public class EntityMapper extends com.selterel.basedomain.entity.EntityMapper {

    /**
     * Shared by the history, message and message-bean conversions. convertAdvertRomm makes its own
     * local instance instead.
     */
    Gson gson = new Gson();
    /**
     * Field-injected, so it is set only after construction. It is used solely by
     * convertSenderInfoBean.
     */
    @Inject
    com.selterel.basedomain.entity.EntityMapper domainMapper;

    /**
     * Supplies the logged-in user's uid for the private-message conversions. Those calls need
     * getUserInfo() to return a user whose uid NumberConverter can turn into an Integer.
     */
    UserSession accountCache;

    /**
     * Application-scoped injection point. The session is the only constructor dependency.
     * domainMapper is filled by field injection afterwards.
     */
    @Inject
    @ApplicationScope
    public EntityMapper(UserSession accountCache) {
        this.accountCache = accountCache;
    }


    /**
     * Walks the text once. A backslash and the character after it are both dropped, along with any
     * newline, form feed, backspace, carriage return or tab; everything else is kept. Example: the
     * characters a, \, ", b come out as "ab", because the escaped quote is skipped rather than
     * unescaped. A trailing backslash simply ends the loop. A null argument throws at
     * str.length().
     */
    public String stringToJson(String str) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (index < str.length()) {
            char c = str.charAt(index);
            switch (c) {
                case '\\':
                    // Moves past the backslash here; the shared increment below then skips the
                    // escaped character as well.
                    index += 1;
                    break;
                // These control characters are discarded and are not replaced by a space.
                case '\n':
                case '\f':
                case '\b':
                case '\r':
                case '\t':
                    break;
                default:
                    builder.append(c);
                    break;
            }
            index += 1;
        }
        String res = builder.toString();
        // The result has already been taken as a String, so clearing the builder does not affect
        // what is returned.
        builder.delete(0, res.length());
        return res;
    }

    /**
     * Parses the server reply to a chat message the user just sent. type is set to chat and
     * sendSelf to true before any optional key is read, so both are set whenever the text parses.
     * Each other field is copied only if its key exists. A type mismatch such as a non-object
     * medal throws; the catch then returns the entity with whatever was set up to that point.
     */
    public PollMsgBean convertSendMsg(String result) {
        PollMsgBean entity = new PollMsgBean();
        try {

            //parse root
            JSONObject root = new JSONObject(result);
            if (root == null) {
                return entity;
            }
            entity.setType("chat");
            entity.setSendSelf(true);
            if (root.has("IsBlock")) {
                entity.setBlock(root.getBoolean("IsBlock"));
            }

            if (root.has("IsValid")) {
                entity.setIsValid(root.getInt("IsValid"));
            }

            if (root.has("ErrCode")) {
                entity.setErrCode(root.getInt("ErrCode"));
            }

            // optString gives a non-null string, empty when the key is missing, so time is always
            // set here. A time value inside Msg, read further down, replaces it.
            if (root.optString("RemoveBlock") != null) {
                entity.setTime(root.optString("RemoveBlock"));
            }

            if (root.has("Msg")) {
                Object msgObj = root.get("Msg");
                // Msg can arrive in a form other than an object; in that case none of the message,
                // user or medal fields are read.
                if (msgObj != null && msgObj instanceof JSONObject) {
                    JSONObject msgJson = root.getJSONObject("Msg");
                    if (msgJson != null) {
                        if (msgJson.has("sportRoomId")) {
                            // A non-zero room id is stored as text and also sets point to 1. A
                            // zero id leaves both at their defaults.
                            int sportRoomId = msgJson.getInt("sportRoomId");
                            if (sportRoomId != 0) {
                                entity.setSportRoomId(sportRoomId + "");
                                entity.setPoint(1);
                            }
                        }
                        if (msgJson.has("content")) {
                            entity.setContent(msgJson.getString("content"));
                        }
                        if (msgJson.has("time")) {
                            entity.setTime(msgJson.getString("time"));
                        }
                        if (msgJson.has("user")) {
                            JSONObject userJSON = msgJson.getJSONObject("user");
                            if (userJSON != null) {
                                UserBean user = new UserBean();
                                if (userJSON.has("uid")) {
                                    user.setUid(userJSON.getString("uid"));
                                }
                                if (userJSON.has("username")) {
                                    user.setUsername(userJSON.getString("username"));
                                }
                                // The avatar is copied twice: onto the message itself and onto its
                                // user.
                                if (userJSON.has("avatar")) {
                                    entity.setAvatar(userJSON.getString("avatar"));
                                    user.setAvatar(userJSON.getString("avatar"));
                                }

                                // vipType is read from the message object, not from the nested
                                // user object, even though it ends up on the user.
                                if (msgJson.has("vipType")) {
                                    user.setViptype(msgJson.getInt("vipType"));
                                }
                                if (userJSON.has("newGrade")) {
                                    user.setNewGrade(userJSON.getInt("newGrade"));
                                }
                                entity.setUser(user);
                            }
                        }

                        // getJSONObject throws when medal is not an object. The outer catch then
                        // keeps the content, time and user that were already set.
                        if (msgJson.has("medal")) {
                            JSONObject medalJSON = msgJson.getJSONObject("medal");
                            if (medalJSON != null) {
                                MedalBean medal = new MedalBean();
                                if (medalJSON.has("roomid")) {
                                    medal.setRoomId(medalJSON.getInt("roomid"));
                                }
                                if (medalJSON.has("domain")) {
                                    medal.setDomain(medalJSON.getString("domain"));
                                }
                                if (medalJSON.has("fan")) {
                                    medal.setFan(medalJSON.getInt("fan"));
                                }
                                if (medalJSON.has("level")) {
                                    medal.setLevel(medalJSON.getInt("level"));
                                }
                                if (medalJSON.has("name")) {
                                    medal.setName(medalJSON.getString("name"));
                                }
                                entity.setMedal(medal);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell a partial parse from a complete
            // one.
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Reads the success flag, code and count from a subscribe-style reply. A null input or
     * unparseable text gives a FeedBean with default values. A wrong type on one key stops the
     * keys after it.
     */
    public FeedBean covertSubData(String result) {
        FeedBean subFeed = new FeedBean();
        if (result == null) {
            return subFeed;
        }
        try {
            JSONObject root = new JSONObject(result);
            if (root == null) {
                return subFeed;
            }
            if (root.has("success")) {
                subFeed.setSuccess(root.getBoolean("success"));
            }
            if (root.has("code")) {
                subFeed.setCode(root.getInt("code"));
            }
            if (root.has("count")) {
                subFeed.setCount(root.getInt("count"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return subFeed;
    }

    /**
     * Copies the four third-party login fields across. A null input gives an empty ThirdOauthInfo
     * instead of null.
     */
    public ThirdOauthInfo convertThirdOauthInfo(OauthUserInfo oauthUserInfo) {
        ThirdOauthInfo oauthInfo = new ThirdOauthInfo();
        if (oauthUserInfo != null) {
            oauthInfo.setAppId(oauthUserInfo.getAppId());
            oauthInfo.setPlatformType(oauthUserInfo.getPlatformType());
            oauthInfo.setToken(oauthUserInfo.getToken());
            oauthInfo.setUserId(oauthUserInfo.getUserId());
        }
        return oauthInfo;
    }

    /**
     * Expects a top-level JSON array of objects, each becoming one RankItem. A null, empty or
     * unparseable input gives an empty list. A non-object element fails the cast; the catch then
     * returns the items collected before it.
     */
    public ArrayList<RankItem> covertRankInfo(String result) {

        ArrayList<RankItem> items = new ArrayList<>();
        if (result == null) {
            return items;
        }
        try {
            JSONArray rootArray = new JSONArray(result);
            if (rootArray == null || rootArray.length() <= 0) {
                return items;
            }

            RankItem item;
            JSONObject rootJSON;
            for (int i = 0; i < rootArray.length(); i++) {
                item = new RankItem();
                rootJSON = (JSONObject) rootArray.get(i);
                if (rootJSON.has("count")) {
                    item.setCount(rootJSON.getInt("count"));
                }

                if (rootJSON.has("userId")) {
                    item.setUserId(rootJSON.getString("userId"));
                }

                if (rootJSON.has("userName")) {
                    item.setUserName(rootJSON.getString("userName"));
                }

                if (rootJSON.has("avatar")) {
                    item.setAvatar(rootJSON.getString("avatar"));
                }

                if (rootJSON.has("newGrade")) {
                    item.setNewGrade(rootJSON.getInt("newGrade"));
                }
                // The hidden-identity block is read with opt calls, so missing sub-keys become
                // empty strings or false rather than throwing.
                if (rootJSON.has("stealthy")) {
                    JSONObject jsonObject = rootJSON.getJSONObject("stealthy");
                    StealthyInfo stealthyInfo = new StealthyInfo();
                    stealthyInfo.setAvatar(jsonObject.optString("avatar"));
                    stealthyInfo.setHide(jsonObject.optBoolean("isHide"));
                    stealthyInfo.setNickname(jsonObject.optString("nickname"));
                    item.setStealthy(stealthyInfo);
                }

                // Every item is stamped with the local clock at parse time, not with a time sent
                // by the server.
                item.setTime(System.currentTimeMillis());
                items.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns the integer under result, for example 12 for {"result":12}. A null input, a missing
     * key or unparseable text all give 0.
     */
    public int covertOnlineCount(String result) {
        int count = 0;
        if (result == null) {
            return count;
        }
        try {
            JSONObject root = new JSONObject(result);
            if (root == null) {
                return count;
            }
            if (root.has("result")) {
                return root.getInt("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Same reading as the online count, but the default is -1. This lets a caller tell a missing
     * or failed result apart from a real 0.
     */
    public int covertAuthorityInfo(String result) {
        int count = -1;
        if (result == null) {
            return count;
        }
        try {
            JSONObject root = new JSONObject(result);
            if (root == null) {
                return count;
            }
            if (root.has("result")) {
                return root.getInt("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Maps the live-room reply field by field and logs both the raw text and the built object.
     * Keys are checked in a fixed order, and a type mismatch on any key stops the keys after it.
     * The object is still returned with the fields set before that point. The JSON key name fills
     * roomName.
     */
    public LivingRoomInfo covertLivingRoomInfo(String result) {

        Logger2.error("action room info --------- " + result);
        LivingRoomInfo livingRoomInfo = new LivingRoomInfo();
        if (result == null) {
            return livingRoomInfo;
        }
        try {
            JSONObject root = new JSONObject(result);
            if (root == null) {
                return livingRoomInfo;
            }
            if (root.has("grade")) {
                livingRoomInfo.setGrade(root.getInt("grade"));
            }
            if (root.has("onlineCount")) {
                livingRoomInfo.setOnlineCount(root.getInt("onlineCount"));
            }
            if (root.has("subscribeCount")) {
                livingRoomInfo.setSubscribeCount(root.getInt("subscribeCount"));
            }
            if (root.has("itemCount")) {
                livingRoomInfo.setItemCount(root.getInt("itemCount"));
            }
            if (root.has("cover")) {
                livingRoomInfo.setCover(root.getString("cover"));
            }
            if (root.has("title")) {
                livingRoomInfo.setTitle(root.getString("title"));
            }
            // Only the characters from index 6 up to 19 of beginTime are kept, at most 13
            // characters. A failure in that substring step is swallowed by the inner catch so the
            // remaining keys are still read.
            if (root.has("beginTime") && !TextUtils.isEmpty(root.getString("beginTime"))) {
                try {
                    livingRoomInfo.setBeginTime(StringUtils.substring(root.getString("beginTime"), 6, 19));
                } catch (Exception e) {

                }
            }
            if (root.has("streamUri")) {
                livingRoomInfo.setStreamUri(root.getString("streamUri"));
            }
            if (root.has("upStreamUrl")) {
                livingRoomInfo.setUpStreamUrl(root.getString("upStreamUrl"));
            }
            if (root.has("userId")) {
                livingRoomInfo.setUserId(root.getString("userId"));
            }
            if (root.has("userName")) {
                livingRoomInfo.setUserName(root.getString("userName"));
            }
            if (root.has("address")) {
                livingRoomInfo.setAddress(root.getString("address"));
            }
            if (root.has("result")) {
                livingRoomInfo.setResult(root.getInt("result"));
            }
            if (root.has("model")) {
                livingRoomInfo.setModel(root.optString("model"));
            }
            if (root.has("liveSourceType")) {
                livingRoomInfo.setLiveSourceType(root.getInt("liveSourceType"));
            }
            if (root.has("liveStreamType")) {
                livingRoomInfo.setLiveStreamType(root.getInt("liveStreamType"));
            }
            if (root.has("watchDirections")) {
                livingRoomInfo.setWatchDirections(root.getString("watchDirections"));
            }
            if (root.has("device")) {
                livingRoomInfo.setDevice(root.getInt("device"));
            }
            if (root.has("playId")) {
                livingRoomInfo.setPlayId(root.getInt("playId"));
            }
            if (root.has("roomId")) {
                livingRoomInfo.setRoomId(root.getInt("roomId"));
            }
            if (root.has("domain")) {
                livingRoomInfo.setDomain(root.getString("domain"));
            }
            if (root.has("name")) {
                livingRoomInfo.setRoomName(root.getString("name"));
            }
            if (root.has("logo")) {
                livingRoomInfo.setLogo(root.getString("logo"));
            }
            if (root.has("desc")) {
                livingRoomInfo.setDesc(root.getString("desc"));
            }
            if (root.has("type")) {
                livingRoomInfo.setType(root.getInt("type"));
            }
            if (root.has("closed")) {
                livingRoomInfo.setClosed(root.getBoolean("closed"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.error("action room info -----LivingRoomInfo ---- " + livingRoomInfo.toString());
        return livingRoomInfo;
    }


    /**
     * Unlike the other parsers, this method lets JSONException reach the caller. Items are read
     * only when totalItems is present and positive. Inside a channel, every key except followers
     * is read with a get call, so one missing key throws out of the whole method.
     */
    public ArrayList<Stream> parseStreamList(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        ArrayList<Stream> streamArrayList = new ArrayList<Stream>();
        if (jo.has(AppConstants.PropKeys.dataKey)) {

            JSONObject data = jo.getJSONObject(AppConstants.PropKeys.dataKey);
            if (data != null && data.has(AppConstants.PropKeys.totalItemsKey) && data.getInt(AppConstants.PropKeys.totalItemsKey) > 0) {
                if (data.has(AppConstants.PropKeys.itemsKey)) {
                    JSONArray items = data.getJSONArray(AppConstants.PropKeys.itemsKey);
                    if (items != null && items.length() > 0) {
                        Stream stream = null;
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject streamJson = (JSONObject) items.get(i);
                            if (streamJson != null) {
                                stream = new Stream();
                                if (streamJson.has(AppConstants.PropKeys.viewersKey)) {
                                    stream.setViewers(streamJson.getString(AppConstants.PropKeys.viewersKey));
                                }
                                if (streamJson.has(AppConstants.PropKeys.previewKey)) {
                                    stream.setPreview(streamJson.getString(AppConstants.PropKeys.previewKey));
                                }
                                if (streamJson.has(AppConstants.PropKeys.channelKey)) {
                                    JSONObject channel = streamJson.getJSONObject(AppConstants.PropKeys.channelKey);
                                    if (channel != null) {

                                        stream.setDomain(channel.getString(AppConstants.PropKeys.domainKey));
                                        stream.setId(channel.getString(AppConstants.PropKeys.idKey));
                                        stream.setName(channel.getString(AppConstants.PropKeys.nameKey));
                                        stream.setAvatar(channel.getString(AppConstants.PropKeys.avatarKey));
                                        stream.setStatus(channel.getString(AppConstants.PropKeys.statusKey));
                                        stream.setLive_source(channel.getInt(AppConstants.PropKeys.liveSourceKey));
                                        stream.setStream_types(channel.getInt(AppConstants.PropKeys.streamTypesKey));
                                        // The channel tag is compared with a fixed literal; only
                                        // an exact match sets the stream's match flag.
                                        boolean isMatch = "\u8d5b\u4e8b".equals(channel.getString(AppConstants.PropKeys.tagKey));
                                        if (channel.has("followers")) {
                                            stream.setFollowers(channel.getInt("followers"));
                                        }
                                        stream.setMatch(isMatch);

                                    }
                                }
                                if (streamJson.has(AppConstants.PropKeys.gameKey)) {
                                    JSONObject game = streamJson.getJSONObject(AppConstants.PropKeys.gameKey);
                                    if (game != null) {
                                        stream.setGameName(game.getString(AppConstants.PropKeys.nameKey));
                                    }
                                }
                            }
                            streamArrayList.add(stream);
                        }
                    }
                }
            }
        }
        return streamArrayList;
    }


    /**
     * Collects manager uids and always skips uid 0. For ROOM_MANAGER every remaining uid is kept.
     * For any other user type a uid is kept only when its roleId equals
     * AppConstants.DebugConfig.debugBufferSize. A null list gives an empty list.
     */
    public List<Integer> convertUids(List<RoomManagerInfo> results, UserType userType) {
        List<Integer> uids = new ArrayList<>();
        if (results != null) {
            for (RoomManagerInfo manager : results) {
                int uid = manager.getUid();
                if (uid != 0) {
                    if (userType == UserType.ROOM_MANAGER) {
                        uids.add(uid);
                    } else {
                        if (manager.getRoleId() == AppConstants.DebugConfig.debugBufferSize) {
                            uids.add(uid);
                        }
                    }
                }
            }
        }
        return uids;
    }


    /**
     * Copies the result ids into a new list. A null holder or a null result gives an empty list.
     */
    public List<Integer> convertUids(SpecialUserList specialUserList) {
        List<Integer> uids = new ArrayList<>();
        if (specialUserList != null) {
            List<Integer> result = specialUserList.getResult();
            if (result != null) {
                uids.addAll(result);
            }
        }
        return uids;
    }


    /**
     * Each element of the data array is turned back into JSON text and mapped onto an
     * AdvertRoomDataBean by Gson. Only JSONException is caught; an exception thrown by Gson itself
     * reaches the caller.
     */
    public List<AdvertRoomDataBean> convertAdvertRomm(String adRoomInfo) {

        List<AdvertRoomDataBean> advertRoomDataBeanList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(adRoomInfo);
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    if (advertRoomDataBeanList == null) {
                        advertRoomDataBeanList = new ArrayList<>();
                    } else {
                        advertRoomDataBeanList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AdvertRoomDataBean advertRoomDataBean = gson.fromJson(jsonArray.getString(i), AdvertRoomDataBean.class);
                        advertRoomDataBeanList.add(advertRoomDataBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return advertRoomDataBeanList;

    }

    /**
     * Expects a top-level array. Each element may carry a native object, a react object or both.
     * Each one present becomes its own FixConfigBean tagged with that type. An element with both
     * adds two beans, native first. A parse failure keeps the beans collected so far.
     */
    public ArrayList<FixConfigBean> convertHotFixBean(String result) {
        ArrayList<FixConfigBean> configBeanArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < (jsonArray.length()); i++) {
                JSONObject configJson = (JSONObject) jsonArray.get(i);
                if (configJson.has("native")) {
                    FixConfigBean fixConfigBean = new FixConfigBean();
                    JSONObject nativeJson = (JSONObject) configJson.get("native");
                    fixConfigBean.setFixType("native");
                    if (nativeJson.has("appVersion")) {
                        // The appVersion array is copied element by element into a String array of
                        // the same length. Each element is taken in its string form.
                        JSONArray versionJSON = nativeJson.getJSONArray("appVersion");
                        String[] strings = new String[versionJSON.length()];
                        for (int j = 0; j < versionJSON.length(); j++) {
                            strings[j] = versionJSON.getString(j);
                        }
                        fixConfigBean.setAppVersion(strings);
                    }
                    if (nativeJson.has("downloadUrl")) {
                        fixConfigBean.setDownloadUrl(nativeJson.getString("downloadUrl"));
                    }
                    if (nativeJson.has("label")) {
                        fixConfigBean.setLabel(nativeJson.getString("label"));
                    }
                    if (nativeJson.has("packageHash")) {
                        fixConfigBean.setPackagehash(nativeJson.getString("packageHash"));
                    }
                    Logger2.error("fix config --------- : " + fixConfigBean.toString());
                    configBeanArrayList.add(fixConfigBean);
                }

                if (configJson.has("react")) {
                    FixConfigBean fixReactConfig = new FixConfigBean();
                    JSONObject reactJson = (JSONObject) configJson.get("react");
                    fixReactConfig.setFixType("react");
                    if (reactJson.has("appVersion")) {
                        JSONArray versionJSON = reactJson.getJSONArray("appVersion");
                        String[] strings = new String[versionJSON.length()];
                        for (int j = 0; j < versionJSON.length(); j++) {
                            strings[j] = versionJSON.getString(j);
                        }
                        fixReactConfig.setAppVersion(strings);
                    }
                    if (reactJson.has("downloadUrl")) {
                        fixReactConfig.setDownloadUrl(reactJson.getString("downloadUrl"));
                    }
                    if (reactJson.has("label")) {
                        fixReactConfig.setLabel(reactJson.getString("label"));
                    }
                    if (reactJson.has("packageHash")) {
                        fixReactConfig.setPackagehash(reactJson.getString("packageHash"));
                    }
                    Logger2.error("fix config --------- : " + fixReactConfig.toString());
                    configBeanArrayList.add(fixReactConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return configBeanArrayList;
    }

    //删选黑名单的设备
    public boolean parseVoiceChatDeviceList(String result) {
        // Decides whether voice chat is allowed on this device. It returns false when the exact
        // Build.MODEL is listed under the Build.MANUFACTURER key in data.device. Otherwise it
        // returns true only if SDK_INT is at least minOSVersion, which defaults to 0. Example: a
        // minOSVersion of 21 on SDK 23, with the model not listed, gives true. A missing data key
        // or unparseable text gives false.
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null && jsonObject.has("data")) {

                JSONObject dataJson = jsonObject.optJSONObject("data");
                int miniSdk = 0;
                // If data is not an object, optJSONObject returns null and this has() call throws.
                // The catch then makes the method return false.
                if (dataJson.has("minOSVersion")) {
                    miniSdk = dataJson.optInt("minOSVersion");
                }

                if (dataJson != null) {
                    JSONObject dataObject = dataJson.optJSONObject("device");
                    // The manufacturer string is used as an exact, case-sensitive key, and an
                    // empty manufacturer skips the block-list check.
                    if (dataObject != null && !TextUtils.isEmpty(MANUFACTURER) && dataObject.has(MANUFACTURER)) {
                        JSONArray deviceArray = dataObject.optJSONArray(MANUFACTURER);
                        if (deviceArray != null) {
                            for (int i = 0; i < deviceArray.length(); i++) {
                                String device = deviceArray.optString(i);
                                // Only exact string equality with a listed model blocks the
                                // device. A partial match does not.
                                if (MODEL != null && device != null && MODEL.equals(device)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                Logger2.error("parseVoiceChatDeviceList --------- " + MANUFACTURER + " --- " + MODEL + " miniSdk : " + miniSdk);
                return (Build.VERSION.SDK_INT >= miniSdk);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads hot search words only when code equals "0". getString turns a numeric 0 into "0", so
     * both a numeric and a string code pass. Each result element becomes one keyword with its word
     * and order number. A failure keeps the keywords collected so far.
     */
    public ArrayList<SearchHotKeywords> convertSearchHotKeywords(String result) {
        ArrayList<SearchHotKeywords> keywordsArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                if (jsonObject.has("code") && "0".equals(jsonObject.getString("code"))) {
                    if (jsonObject.has("result")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SearchHotKeywords keywords = new SearchHotKeywords();
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                if (json.has("word")) {
                                    keywords.setWord(json.getString("word"));
                                }
                                if (json.has("orderNo")) {
                                    keywords.setOrderNo(json.getInt("orderNo"));
                                }
                                keywordsArrayList.add(keywords);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywordsArrayList;
    }

    /**
     * Returns the integer under result. A missing key or unparseable text gives 0.
     */
    public int convertLikeCount(String result) {
        int likeNum = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null && jsonObject.has("result")) {
                likeNum = jsonObject.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return likeNum;
    }

    /**
     * Cleans the polled text with stringToJson before parsing it and logs the raw text. Each msgs
     * element is turned into a bean by PollMsgBean.fromMsg, and null results are dropped. Once the
     * text parses, the message list is always set, as an empty list if msgs is absent. A failure
     * before that leaves only from and next.
     */
    public ChatListBean convertPollMsg(String result) {

        String newResult = stringToJson(result);
        Logger2.error(result);
        ChatListBean chatListBean = new ChatListBean();
        try {
            JSONObject jsonObject = new JSONObject(newResult);
            if (jsonObject != null) {
                if (jsonObject.has("from")) {
                    chatListBean.setFrom(jsonObject.getLong("from"));
                }
                if (jsonObject.has("next")) {
                    chatListBean.setNext(jsonObject.getInt("next"));
                }
                List<PollMsgBean> pollMsgBeanList = new ArrayList<>();
                if (jsonObject.has("msgs")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject msgJson = (JSONObject) jsonArray.get(i);
                            PollMsgBean pollMsgBean = new PollMsgBean().fromMsg(msgJson);
                            if (pollMsgBean != null) {
                                pollMsgBeanList.add(pollMsgBean);
                            }
                        }
                    }
                }
                chatListBean.setMsgs(pollMsgBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatListBean;
    }


    /**
     * Copies the room detail fields that are present. userId is read as an integer here, while
     * several other parsers in this class read it as text.
     */
    public DetailRoomInfo covertDetailRoomInfo(String result) {

        DetailRoomInfo detailRoomInfo = new DetailRoomInfo();

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("domain")) {
                detailRoomInfo.setDomain(jsonObject.getString("domain"));
            }
            if (jsonObject.has("roomId")) {
                detailRoomInfo.setRoomId(jsonObject.getInt("roomId"));
            }
            if (jsonObject.has("roomUrl")) {
                detailRoomInfo.setRoomUrl(jsonObject.getString("roomUrl"));
            }
            if (jsonObject.has("status")) {
                detailRoomInfo.setStatus(jsonObject.getInt("status"));
            }
            if (jsonObject.has("statusMessage")) {
                detailRoomInfo.setStatusMessage(jsonObject.getString("statusMessage"));
            }
            if (jsonObject.has("userId")) {
                detailRoomInfo.setUserId(jsonObject.getInt("userId"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailRoomInfo;
    }


    /**
     * Maps the request type to the verification-code type string: REGISTER gives "2", FORGET "1",
     * BINDPHONE "3" and QUICK_LOGIN "4". Any other value gives null. Switching on a null enum
     * throws NullPointerException.
     */
    public String getVercodeType(ReqType type) {
        String typestr = null;
        switch (type) {
            case REGISTER:
                typestr = "2";
                break;
            case FORGET:
                typestr = "1";
                break;
            case BINDPHONE:
                typestr = "3";
                break;
            case QUICK_LOGIN:
                typestr = "4";
                break;
            default:
                typestr = null;
        }
        return typestr;
    }

    /**
     * Copies only the success flag and error message. resp must not be null.
     */
    public BaseRsp convertPassPortResp(PassportResp resp) {
        BaseRsp baseRsp = new BaseRsp();
        baseRsp.setSuccess(resp.isSuccess());
        baseRsp.setErrorMsg(resp.getError_msg());

        return baseRsp;
    }


    /**
     * Flattens a user card into a UserInfoBean. The uid is built by string concatenation. userName
     * fills both username and nickname. Phone, room id and balance go into a new profiles object.
     * A null card gives an empty bean.
     */
    public UserInfoBean convertUserInfo(UserCard card) {
        UserInfoBean userInfo = new UserInfoBean();
        if (card != null) {
            userInfo.uid = "" + card.userId;
            userInfo.avatar = card.avatar;
            userInfo.newGrade = card.grade;
            userInfo.username = userInfo.nickname = card.userName;
            UserInfoProfilesBean profilesBean = new UserInfoProfilesBean();
            profilesBean.phone = card.phoneNum;
            profilesBean.roomId = card.roomId;
            profilesBean.userbalance = card.balanceCount;
            userInfo.profiles = profilesBean;
            userInfo.sign = card.sign;
        }
        return userInfo;
    }


    public List<PriceInfo> convertPayConfig(String data) {
        List<PriceInfo> priceInfoList = new ArrayList<>();
        String newData = data.substring(1, data.lastIndexOf("}"));
        String[] datas = newData.split(",");

        for (String str : datas) {
            String[] priceStr = str.split(":");
            if (priceStr != null && priceStr.length == 2) {
                PriceInfo priceInfo = new PriceInfo();
                priceInfo.price = NumberConverter.toDouble(priceStr[1]);
                priceInfo.priceName = MoneyFormatter.format(Double.valueOf(priceInfo.price), false) + "龙币";
                priceInfoList.add(priceInfo);
            }
        }
        return priceInfoList;
    }

    /**
     * Builds the room's gift lists. giftListJson gives the schedule of tab and activity gift
     * names, and defGifts is the full gift configuration array. A positive effectDate makes both
     * inflate steps put a dialect entry first. The maps inside the returned AllGifts are changed
     * in place by the inflate calls.
     */
    public AllGifts parseRoomGifts(String defGifts, String giftListJson, int effectDate, String defName) {

        AllGifts effectiveGiftInfoForList = parseEffectiveGiftInfoForList(giftListJson, defName);
        Map<Integer, AllTabGifts> allListGiftsMap = effectiveGiftInfoForList.getAllListGiftsMap();
        Map<Integer, AllChargeGifts> allChargeGiftsMap = effectiveGiftInfoForList.getAllChargeGiftsMap();
        inflateListGift(allListGiftsMap, defGifts, effectDate);
        inflateChargeGift(allChargeGiftsMap, defGifts, effectDate);
        return effectiveGiftInfoForList;
    }

    /**
     * For each activity entry, optionally moves dialect to the front, then replaces the list with
     * the filled and reordered list from parseAllGiftsInfo. A null gift list skips the swap;
     * parseAllGiftsInfo then returns an empty list for it.
     */
    private void inflateChargeGift(Map<Integer, AllChargeGifts> allChargeGiftsMap, String defGifts, int effectDate) {
        for (Map.Entry<Integer, AllChargeGifts> entry : allChargeGiftsMap.entrySet()) {
            AllChargeGifts tabgifts = entry.getValue();
            Gifts gift;
            List<Gifts> allChargeGifts = tabgifts.getAllChargeGifts();
            if (effectDate > 0 && allChargeGifts != null) {
                int dfSize = allChargeGifts.size();
                gift = null;
                // Only the first flower is taken. With [flower, rose, flower] the loop removes
                // index 0 and stops, and the result becomes [dialect, rose, flower]. An empty list
                // leaves gift null, so a fresh dialect entry is added alone.
                for (int j = 0; j < dfSize; j++) {
                    gift = allChargeGifts.get(j);
                    //移除小玫瑰，放入方言
                    if ("flower".equals(gift.getName())) {
                        allChargeGifts.remove(j);
                        break;
                    }
                }
                // After a loop with no match, gift holds the last element inspected, which is why
                // its name is checked again rather than only tested for null.
                if (gift == null || !"flower".equals(gift.getName())) {
                    gift = new Gifts();
                }
                // The flower entry is reused in place: it is renamed dialect and moved to the
                // front, so the list keeps the same length. A list with no flower gets a fresh
                // entry instead. This runs only when effectDate is positive, before the details are
                // filled in.
                gift.setName("dialect");
                allChargeGifts.add(0, gift);
            }
            // Names that have no type-0 entry in defGifts are dropped here, so dialect survives
            // only if the configuration defines a gift with that name.
            List<Gifts> allGifts = parseAllGiftsInfo(defGifts, allChargeGifts);
            tabgifts.setAllChargeGifts(allGifts);
            entry.setValue(tabgifts);
        }
    }

    /**
     * Works like the activity version, but on every TabGift of every tab list. Null tab lists and
     * null tabs are skipped. The flower swap runs only for a non-null gift list when effectDate is
     * positive. Every non-null tab still has its list replaced by parseAllGiftsInfo.
     */
    private void inflateListGift(Map<Integer, AllTabGifts> allListGiftsMap, String defGifts, int effectDate) {
        for (Map.Entry<Integer, AllTabGifts> entry : allListGiftsMap.entrySet()) {
            AllTabGifts tabgifts = entry.getValue();
            if (tabgifts != null) {
                List<TabGift> giftsList = tabgifts.getAllTabGifts();
                if (giftsList != null) {
                    Gifts gift;
                    for (TabGift tabGift : giftsList) {
                        if (tabGift != null) {
                            List<Gifts> gifts = tabGift.getGiftses();
                            if (gifts != null && effectDate > 0) {
                                int dfSize = gifts.size();
                                gift = null;
                                for (int j = 0; j < dfSize; j++) {
                                    gift = gifts.get(j);
                                    //移除小玫瑰，放入方言
                                    if ("flower".equals(gift.getName())) {
                                        gifts.remove(j);
                                        break;
                                    }
                                }
                                if (gift == null || !"flower".equals(gift.getName())) {
                                    gift = new Gifts();
                                }
                                gift.setName("dialect");
                                gifts.add(0, gift);
                            }
                            List<Gifts> allGifts = parseAllGiftsInfo(defGifts, gifts);
                            tabGift.setGiftses(allGifts);
                        }

                    }
                }
            }

        }
    }

    /**
     * Fills the name-only entries in tabs from the configuration array and returns them in the
     * tabs order. The Gifts objects from tabs are changed in place and reused, not copied. A
     * config entry counts only if it has no type or type 0, has a name, and matches a name in
     * tabs. The appbs entry with type 1 is always skipped. A parse failure keeps the gifts already
     * filled and still reorders them.
     */
    public ArrayList<Gifts> parseAllGiftsInfo(String jsonStr, List<Gifts> tabs) {
        ArrayList<Gifts> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject jo;
                int size = jsonArray.length();
                int giftsIndex;
                int optionSize;
                JSONObject params;
                JSONArray pre;
                for (int i = 0; i < size; i++) {
                    jo = (JSONObject) jsonArray.get(i);
                    if (jo != null) {
                        if (jo.has("type") && jo.getInt("type") == 1 && jo.has("name") && "appbs".equals(jo.getString("name"))) {
                            continue;
                        }
                        if (!jo.has("type") || jo.getInt("type") == 0) {
                            // This is a break, not a continue. With a null or empty tabs list the
                            // scan stops at the first type-0 entry, and the result stays empty.
                            if (tabs == null || tabs.size() == 0) {
                                break;
                            }
                            if (jo.has("name")) {
                                String name = jo.getString("name");
                                Gifts gift = null;
                                if (name != null) {
                                    int tabSize = tabs.size();
                                    // Finds the first tab gift with this name and skips entries
                                    // without a name. If tabs holds the same name twice, only the
                                    // first copy is ever filled or returned.
                                    for (giftsIndex = 0; giftsIndex < tabSize; giftsIndex++) {
                                        gift = tabs.get(giftsIndex);
                                        if (gift.getName() != null) {
                                            if (gift.getName().equals(name)) {
                                                break;
                                            }
                                        } else {
                                            continue;
                                        }
                                    }
                                    // no gift with this name in the list
                                    if (giftsIndex == tabSize) {
                                        gift = null;
                                    }
                                    if (gift != null) {
                                        if (jo.has("id")) {
                                            gift.setGiftId(jo.getInt("id"));
                                        }

                                        if (jo.has("kind")) {
                                            gift.setKind(jo.optInt("kind"));
                                        }

                                        if (jo.has("title")) {
                                            gift.setTitle(jo.getString("title"));
                                        }

                                        if (jo.has("experience")) {
                                            gift.setExperience(jo.getInt("experience"));
                                        }
                                        if (jo.has("contribution")) {
                                            gift.setContribution(jo.getInt("contribution"));
                                        }
                                        if (jo.has("experience")) {
                                            gift.setExperience(jo.getInt("experience"));
                                        }
                                        if (jo.has("newBannerIcon")) {
                                            gift.setNewBannerIcon(jo.optString("newBannerIcon"));
                                        }

                                        if (jo.has("backgroundAppIcon2")) {
                                            gift.setBackgroundAppIcon2(jo.optString("backgroundAppIcon2"));
                                        }

                                        if (jo.has("backgroundAppIcon2Url")) {
                                            gift.setBackgroundAppIcon2Url(jo.optString("backgroundAppIcon2Url"));
                                        }


                                        if (jo.has("consumeAppIcon")) {
                                            gift.setConsumeAppIcon(jo.optString("consumeAppIcon"));
                                        }


                                        if (jo.has("consumeAppIconUrl")) {
                                            gift.setConsumeAppIconUrl(jo.optString("consumeAppIconUrl"));
                                        }

                                        if (jo.has("itemSortedIndex")) {
                                            gift.setItemSortedIndex(jo.optInt("itemSortedIndex"));
                                        }
                                        if (jo.has("comboInteval")) {
                                            gift.setComboInteval(jo.optInt("comboInteval"));
                                        }
                                        if (jo.has("costType")) {
                                            gift.setCostType(jo.optInt("costType"));
                                        }
                                        if (jo.has("costValue")) {
                                            gift.setCostValue(jo.optDouble("costValue"));
                                        }
                                        // Any preActions array first marks the gift as having
                                        // options. The mark is cleared as soon as an action has
                                        // type 0 and params type 0. Example:
                                        // [{type:0,params:{type:1}}] keeps 1, while
                                        // [{type:0,params:{type:0}}] gives 0. Actions lacking type
                                        // or params are ignored.
                                        if (jo.has("preActions")) {
                                            gift.setIsOptions(1);

                                            pre = jo.getJSONArray("preActions");
                                            optionSize = pre.length();
                                            for (int j = 0; j < optionSize; j++) {
                                                JSONObject actionJson = pre.getJSONObject(j);
                                                if (actionJson.has("type") && actionJson.has("params")) {
                                                    int actionType = actionJson.getInt("type");
                                                    params = actionJson.getJSONObject("params");
                                                    if (params.has("type") && params.getInt("type") == 0 && actionType == 0) {
                                                        gift.setIsOptions(0);
                                                        break;
                                                    }
                                                }
                                            }
                                        }


                                        // Each option copies the gift's name and its current
                                        // giftId, so it depends on id having been read above.
                                        // Without an id key the option gets whatever id the gift
                                        // already held.
                                        if (jo.has("options")) {
                                            JSONArray optionsJson = jo.getJSONArray("options");
                                            JSONObject optionJson;
                                            ArrayList<Options> optionsArrayList = new ArrayList<>();
                                            if (optionsJson != null && optionsJson.length() > 0) {
                                                optionSize = optionsJson.length();
                                                for (int j = 0; j < optionSize; j++) {
                                                    optionJson = (JSONObject) optionsJson.get(j);
                                                    Options option = new Options();
                                                    if (optionJson.has("canInput")) {
                                                        option.setCanInput(optionJson.getBoolean("canInput"));
                                                    }
                                                    if (optionJson.has("note")) {
                                                        option.setNote(optionJson.getString("note"));
                                                    }
                                                    if (optionJson.has("num")) {
                                                        option.setNum(optionJson.getInt("num"));
                                                    }
                                                    option.setName(gift.getName());
                                                    option.setGiftId(gift.getGiftId());
                                                    optionsArrayList.add(option);
                                                }
                                            }
                                            gift.setOptionses(optionsArrayList);
                                        }
                                        // A config entry that repeats a name adds the same object
                                        // again here. The reorder below brings each tab gift back
                                        // at most once, so such duplicates collapse.
                                        result.add(gift);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 按照服务器指定顺序排列
         */
        if (result.size() > 0) {
            // Rebuilds the result by walking tabs and keeping each gift found in the filled set by
            // reference equality. Example: with tabs [A, B, C] and config order C then A, the
            // filled set is [C, A] and the returned list is [A, C]. tabs cannot be null here,
            // because a non-empty result needs matches from tabs.
            ArrayList<Gifts> old = new ArrayList<>();
            old.addAll(result);
            result.clear();
            int size = tabs.size();
            Gifts gift;
            for (int i = 0; i < size; i++) {
                gift = tabs.get(i);
                for (int j = 0; j < old.size(); j++) {
                    if (gift == old.get(j)) {
                        result.add(gift);
                        break;
                    }

                }
            }
        }
        return result;
    }

    /**
     * Reads the gift schedule array. Each element may add a tab-gift group under tabItems and an
     * activity group under activityItems. Both maps are keyed by the element's index in the array
     * and keep array order. Gifts made here carry only a name; empty names leave the gift unnamed.
     * With an empty array neither map is set on the result. The maps are attached after the loop,
     * or in the catch with whatever was parsed.
     */
    public static AllGifts parseEffectiveGiftInfoForList(String jsonstr, String pushGiftname) {
        AllGifts allgifts = new AllGifts();
        Map<Integer, AllTabGifts> allListGiftsMap = new LinkedHashMap<>();
        Map<Integer, AllChargeGifts> allChargeGiftsMap = new LinkedHashMap<>();
        try {
            JSONArray effections = new JSONArray(jsonstr);
            int length = effections.length();
            if (effections != null && length > 0) {
                JSONObject jo;
                String startTime = null;
                String endTime = null;
                for (int i = 0; i < length; i++) {
                    jo = (JSONObject) effections.get(i);
                    if (jo != null) {
                        // The start and end times are reset for every element, so a missing key
                        // yields null instead of the previous element's value.
                        if (jo.has("startTime")) {
                            startTime = jo.getString("startTime");
                        } else {
                            startTime = null;
                        }
                        if (jo.has("endTime")) {
                            endTime = jo.getString("endTime");
                        } else {
                            endTime = null;
                        }
                        //解析标签礼物
                        if (jo.has("tabItems")) {
                            AllTabGifts allTabGifts = new AllTabGifts();
                            List<TabGift> tabGifts = new ArrayList<>();
                            JSONArray tabItemsData = jo.getJSONArray("tabItems");
                            if (tabItemsData != null && tabItemsData.length() > 0) {
                                JSONObject jo_item;
                                for (int j = 0; j < tabItemsData.length(); j++) {
                                    TabGift tabGift = new TabGift();
                                    tabGift.startTime = startTime;
                                    tabGift.endTime = endTime;
                                    String name = "";
                                    List<Gifts> giftses = new ArrayList<>();
                                    jo_item = (JSONObject) tabItemsData.get(j);
                                    if (jo_item != null && jo_item.has("name")) {
                                        name = jo_item.getString("name");
                                        if (name == null) {
                                            name = "";
                                        }
                                    }
                                    if (jo_item != null && jo_item.has("items")) {
                                        JSONArray itemsArray = jo_item.getJSONArray("items");
                                        if (itemsArray != null && itemsArray.length() > 0) {
                                            Gifts gift;
                                            for (int k = 0; k < itemsArray.length(); k++) {
                                                gift = new Gifts();
                                                String giftname = itemsArray.getString(k);
                                                if (!TextUtils.isEmpty(giftname)) {
                                                    gift.setName(giftname);
                                                }
                                                giftses.add(gift);
                                            }
                                        }
                                    }

                                    // pushGiftname is put only at the front of the first tab of
                                    // each element. Example: tabs hot with [a, b] and x with [c],
                                    // plus the name p, give [p, a, b] and [c].
                                    if (j == 0 && !TextUtils.isEmpty(pushGiftname)) {
                                        Gifts shortLivingTimeGift = new Gifts();
                                        shortLivingTimeGift.setName(pushGiftname);
                                        if (giftses != null) {
                                            giftses.add(0, shortLivingTimeGift);
                                        }
                                    }

                                    tabGift.name = name;
                                    tabGift.setGiftses(giftses);
                                    tabGifts.add(tabGift);
                                }
                            }
                            allTabGifts.setAllTabGifts(tabGifts);
                            allListGiftsMap.put(i, allTabGifts);
                        }
                        if (jo.has("activityItems")) {
                            // Activity gifts are kept as one flat list per element, with the
                            // element's start and end times on the group rather than on each gift.
                            List<Gifts> chargeGiftsList = new ArrayList<>();
                            AllChargeGifts allChargeGifts = new AllChargeGifts();
                            JSONArray chargeItemsData = jo.getJSONArray("activityItems");
                            if (chargeItemsData != null && chargeItemsData.length() > 0) {
                                Gifts gift;
                                for (int j = 0; j < chargeItemsData.length(); j++) {
                                    gift = new Gifts();
                                    String giftname = chargeItemsData.getString(j);
                                    if (!TextUtils.isEmpty(giftname)) {
                                        gift.setName(giftname);
                                    }
                                    chargeGiftsList.add(gift);
                                }
                            }
                            allChargeGifts.setStartTime(startTime);
                            allChargeGifts.setEndTime(endTime);
                            allChargeGifts.setAllChargeGifts(chargeGiftsList);
                            allChargeGiftsMap.put(i, allChargeGifts);
                        }
                    }
                }
                allgifts.setAllListGiftsMap(allListGiftsMap);
                allgifts.setAllChargeGiftsMap(allChargeGiftsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            allgifts.setAllListGiftsMap(allListGiftsMap);
            allgifts.setAllChargeGiftsMap(allChargeGiftsMap);
        }
        return allgifts;
    }


    /**
     * Returns null for empty text, and also for any parse failure, because the Notifications
     * object is created only after both sections parse. For each section the capitalised key is
     * preferred; its presence sets the isOld flag, which makes the item parsers read capitalised
     * field names. Gift notifications come before the other kind in the combined list.
     */
    public Notifications parseNotifications(String result) {
        Notifications notifications = null;
        if (ErrorUtils.isEmpty(result)) {
            return notifications;
        }

        List<Notifications.Notification> notificationList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("SystemMessageGifts")) {
                // optJSONArray yields null for a non-array value, so a wrong gift section type
                // gives an empty list. The other section uses getJSONArray and throws, which nulls
                // the whole result.
                notificationList.addAll(parseSystemMessageGifts(true, jsonObject.optJSONArray("SystemMessageGifts")));
            } else if (jsonObject.has("systemMessageGifts")) {
                notificationList.addAll(parseSystemMessageGifts(false, jsonObject.optJSONArray("systemMessageGifts")));
            }
            if (jsonObject.has("SystemMessageEdcs")) {
                notificationList.addAll(parseSystemMessageEdcs(true, jsonObject.getJSONArray("SystemMessageEdcs")));
            } else if (jsonObject.has("systemMessageEdcs")) {
                notificationList.addAll(parseSystemMessageEdcs(false, jsonObject.getJSONArray("systemMessageEdcs")));
            }
            notifications = new Notifications();
            notifications.setNotifications(notificationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifications;
    }

    /**
     * Builds one notification per element. The isOld flag picks between capitalised and lower-case
     * field names. Display details come from GiftInfoManager using the item name, and are left
     * unset when the manager has no entry. Every notification is flagged as a special user. A
     * missing comboId defaults to -1.
     */
    public List<Notifications.Notification> parseSystemMessageEdcs(boolean isOld, JSONArray array) throws JSONException {
        List<Notifications.Notification> notificationList = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return notificationList;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject itemJSON = array.getJSONObject(i);
            Notifications.Notification notification = new Notifications.Notification();

            //礼物信息
            notification.setId(isOld ? itemJSON.optInt("Id") : itemJSON.optInt("id"));
            notification.setNumber(isOld ? itemJSON.optInt("Count") : itemJSON.optInt("count"));
            notification.setRoomName(isOld ? itemJSON.optString("RoomName") : itemJSON.optString("roomName"));
            notification.setUid(isOld ? itemJSON.optLong("UserId") : itemJSON.optLong("userId"));
            notification.setAction(isOld ? itemJSON.optString("Action") : itemJSON.optString("action"));
            notification.setCombo(isOld ? itemJSON.optInt("Combo") : itemJSON.optInt("combo"));
            notification.setComboId(isOld ? itemJSON.optInt("ComboId", -1) : itemJSON.optInt("comboId", -1));
            String itemType = isOld ? itemJSON.optString("ItemName") : itemJSON.optString("itemName");
            notification.setItemType(itemType);
            if (!TextUtils.isEmpty(itemType)) {
                GiftInfoManager.GiftInfo giftInfo = GiftInfoManager.getInstance().getGiftInfo(itemType);
                if (giftInfo != null) {
                    notification.setGiftKind(giftInfo.getKind());
                    notification.setGiftName(giftInfo.getName());
                    notification.setGiftUrl(AppConstants.PropKeys.giftImageUrl(itemType, giftInfo.getNewBannerIcon()));
                }
            }
            notification.setSpecialUser(true);
            // The existence check accepts either casing, but the read uses the casing chosen by
            // isOld. If only the other casing is present, getJSONObject throws and the exception
            // leaves this method.
            if (itemJSON.has("User") || itemJSON.has("user")) {
                JSONObject uJson = isOld ? itemJSON.getJSONObject("User") : itemJSON.getJSONObject("user");
                if (uJson == null) {
                    continue;
                }
                notification.setUsername(isOld ? uJson.optString("Username") : uJson.optString("username"));
                notification.setAvatar(isOld ? uJson.optString("Avatar") : uJson.optString("avatar"));
                // When a nested user is present its uid replaces the top-level user id set
                // earlier.
                notification.setUid(isOld ? uJson.optLong("Uid") : uJson.optLong("uid"));
                notification.setNewGrade(isOld ? uJson.optInt("NewGrade") : uJson.optInt("newGrade"));
            }
            notificationList.add(notification);
        }
        return notificationList;
    }

    /**
     * Same scheme as the other notification parser, with more fields: room, link target, link type
     * and link room. The item type is read from the ItemType field instead of ItemName. There is
     * no nested user and no special-user flag. The optional hidden-identity block is attached only
     * when it is an object.
     */
    public List<Notifications.Notification> parseSystemMessageGifts(boolean isOld, JSONArray array) throws JSONException {
        List<Notifications.Notification> notificationList = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return notificationList;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject itemJSON = array.getJSONObject(i);

            //礼物信息
            Notifications.Notification notification = new Notifications.Notification();
            notification.setId(isOld ? itemJSON.optInt("Id") : itemJSON.optInt("id"));
            notification.setRoomId(isOld ? itemJSON.optInt("RoomId") : itemJSON.optInt("roomId"));
            notification.setUsername(isOld ? itemJSON.optString("UserName") : itemJSON.optString("userName"));
            notification.setNumber(isOld ? itemJSON.optInt("Count") : itemJSON.optInt("count"));
            notification.setRoomName(isOld ? itemJSON.optString("RoomName") : itemJSON.optString("roomName"));
            notification.setNewGrade(isOld ? itemJSON.optInt("NewGrade") : itemJSON.optInt("newGrade"));
            notification.setAvatar(isOld ? itemJSON.optString("Avatar") : itemJSON.optString("avatar"));
            notification.setHrefTarget(isOld ? itemJSON.optString("HrefTarget") : itemJSON.optString("hrefTarget"));
            notification.setHrefType(isOld ? itemJSON.optInt("HrefType") : itemJSON.optInt("hrefType"));
            notification.setHrefRoomId(isOld ? itemJSON.optInt("HrefRoomId") : itemJSON.optInt("hrefRoomId"));
            notification.setUid(isOld ? itemJSON.optLong("UserId") : itemJSON.optLong("userId"));
            String itemType = isOld ? itemJSON.optString("ItemType") : itemJSON.optString("itemType");
            notification.setCombo(isOld ? itemJSON.optInt("Combo") : itemJSON.optInt("combo"));
            notification.setComboId(isOld ? itemJSON.optInt("ComboId", -1) : itemJSON.optInt("comboId", -1));
            notification.setItemType(itemType);
            if (!TextUtils.isEmpty(itemType)) {
                GiftInfoManager.GiftInfo giftInfo = GiftInfoManager.getInstance().getGiftInfo(itemType);
                if (giftInfo != null) {
                    notification.setGiftKind(giftInfo.getKind());
                    notification.setGiftName(giftInfo.getName());
                    notification.setGiftUrl(AppConstants.PropKeys.giftImageUrl(itemType, giftInfo.getNewBannerIcon()));
                }
            }

            JSONObject stealthyJSON = isOld ? itemJSON.optJSONObject("Stealthy") : itemJSON.optJSONObject("stealthy");
            if (stealthyJSON != null) {
                StealthyInfo info = new StealthyInfo();
                info.setAvatar(isOld ? stealthyJSON.optString("Avatar") : stealthyJSON.optString("avatar"));
                info.setHide(isOld ? stealthyJSON.optBoolean("IsHide") : stealthyJSON.optBoolean("isHide"));
                info.setNickname(isOld ? stealthyJSON.optString("Nickname") : stealthyJSON.optString("nickname"));
                notification.setStealthy(info);
            }
            notificationList.add(notification);
        }
        return notificationList;
    }


    /**
     * Keeps the raw configuration text and parses it with the inherited parseAllGifts. The cost
     * value of a gift named appbs is stored as the appbs picture value. If several match, the last
     * one wins.
     */
    public GiftConfig parseGiftConfig(String result) {
        GiftConfig giftConfig = new GiftConfig();
        giftConfig.setData(result);
        ArrayList<Gifts> giftses = parseAllGifts(result);
        int sizex = giftses.size();
        for (int i = 0; i < sizex; i++) {
            Gifts gift;
            gift = giftses.get(i);
            if ("appbs".equals(gift.getName())) {
                giftConfig.setAppbsPic(gift.getCostValue());
            }
        }
        return giftConfig;
    }


    /**
     * Merges the broadcast into the base room info in place and returns the same object. A
     * non-zero or non-empty broadcast value wins; otherwise the base value is kept. Example: a
     * broadcast roomId of 0 with a base id of 88 keeps 88. If the object, its base info or its
     * broadcast is null, the input is returned untouched.
     */
    public LiveRoomInfo parseLiveRoomInfo(LiveRoomInfo originRoomInfo) {
        if (originRoomInfo == null || originRoomInfo.getBaseRoomInfo() == null || originRoomInfo.getBroadcast() == null) {
            return originRoomInfo;
        }
        Broadcast broadcast = originRoomInfo.getBroadcast();
        BaseRoomInfo baseRoomInfo = originRoomInfo.getBaseRoomInfo();

        int roomId = broadcast.getRoomId() != 0 ? broadcast.getRoomId() : baseRoomInfo.getId();
        baseRoomInfo.setId(roomId);
        String title = !TextUtils.isEmpty(broadcast.getTitle()) ? broadcast.getTitle() : baseRoomInfo.getBoardCastTitle();
        baseRoomInfo.setBoardCastTitle(title);

        String gamename = !TextUtils.isEmpty(broadcast.getGameName()) ? broadcast.getGameName() : baseRoomInfo.getGameName();
        baseRoomInfo.setGameName(gamename);

        int gameId = broadcast.getGameId() != 0 ? broadcast.getGameId() : baseRoomInfo.getGame();
        baseRoomInfo.setGame(gameId);

        originRoomInfo.setBaseRoomInfo(baseRoomInfo);
        return originRoomInfo;
    }


    /**
     * Static parser for the backup-stream reply. Fields are copied in order until one fails its
     * type, and the object is always returned.
     */
    public static BackUpInfo parseBackUpInfo(String json) {

        BackUpInfo backUpInfo = new BackUpInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("uid")) {
                backUpInfo.setUid(jsonObject.getInt("uid"));
            }
            if (jsonObject.has("avatar")) {
                backUpInfo.setAvatar(jsonObject.getString("avatar"));
            }
            if (jsonObject.has("upStreamUrl")) {
                backUpInfo.setUpStreamUrl(jsonObject.getString("upStreamUrl"));
            }
            if (jsonObject.has("liveUrl")) {
                backUpInfo.setLiveUrl(jsonObject.getString("liveUrl"));
            }
            if (jsonObject.has("roomId")) {
                backUpInfo.setRoomId(jsonObject.getInt("roomId"));
            }
            if (jsonObject.has("wsUpStreamUrl")) {
                backUpInfo.setWsUpStreamUrl(jsonObject.getString("wsUpStreamUrl"));
            }
            if (jsonObject.has("qqUpStreamUrl")) {
                backUpInfo.setQqUpStreamUrl(jsonObject.getString("qqUpStreamUrl"));
            }
            if (jsonObject.has("status")) {
                backUpInfo.setStatus(jsonObject.getInt("status"));
            }
            if (jsonObject.has("message")) {
                backUpInfo.setMessage(jsonObject.getString("message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return backUpInfo;
    }


    /**
     * Turns the recommend and general objects into game entries by hand: the object text is
     * stripped of braces and quotes, then split on commas and colons. Example:
     * {"12":"Foo","15":"Bar"} gives 12:Foo,15:Bar and two entries. Recommended games come first
     * and are flagged. An empty object or a pair without a colon throws on index 1. The catch then
     * keeps earlier entries and skips the rest.
     */
    public List<HandGameType> convertHandGameType(String result) {
        List<HandGameType> handGameTypes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // getString returns the JSON text of an object value, so the brace test tells an
                // object apart from a plain string value.
                if (data.has("recommend") && data.getString("recommend").contains("{")) {
                    String recommend = data.getJSONObject("recommend").toString();
                    String[] recommendStr = recommend.substring(1, recommend.length() - 1).replaceAll("\"", "").split(",");
                    for (int i = 0; i < recommendStr.length; i++) {
                        String[] recommendArr = recommendStr[i].split(":");
                        HandGameType handGameType = new HandGameType();
                        handGameType.gameId = recommendArr[0];
                        handGameType.gameName = recommendArr[1];
                        handGameType.isRecommend = true;
                        handGameTypes.add(handGameType);
                    }
                }
                if (data.has("general") && data.getString("general").contains("{")) {
                    String general = data.getJSONObject("general").toString();
                    String[] generalStr = general.substring(1, general.length() - 1).replaceAll("\"", "").split(",");
                    for (int i = 0; i < generalStr.length; i++) {
                        String[] generalArr = generalStr[i].split(":");
                        HandGameType handGameType = new HandGameType();
                        handGameType.gameId = generalArr[0];
                        handGameType.gameName = generalArr[1];
                        handGameType.isRecommend = false;
                        handGameTypes.add(handGameType);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return handGameTypes;
    }


    /**
     * Picks the upload stream from upStreamLines. With a given stream type, the first line whose
     * supplier equals it is used, compared as a double. With -1, the line with the largest
     * positive weight wins, and on ties the earlier line is kept. That branch also reports the
     * winning supplier. Only JSONException is caught.
     */
    public CaptureLiveInfo parseScreenCaptureInfo(String json, int liveStreamType) {
        CaptureLiveInfo info = new CaptureLiveInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject == null) {
                return info;
            }
            if (jsonObject.has("uid")) {
                info.uid = jsonObject.getString("uid");
            }

            if (jsonObject.has("avatar")) {
                info.avatar = jsonObject.getString("avatar");
            }

            if (jsonObject.has("liveUrl")) {
                info.liveUrl = jsonObject.getString("liveUrl");
            }

            if (jsonObject.has("roomId")) {
                info.roomId = jsonObject.getInt("roomId");
            }

            if (jsonObject.has("upStreamLines")) {
                JSONArray jsonArray = jsonObject.getJSONArray("upStreamLines");
                if (liveStreamType != -1) {
                    JSONObject liveObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        liveObject = jsonArray.getJSONObject(i);
                        if (liveObject.has("supplier") && liveStreamType == liveObject.getDouble("supplier")) {
                            info.upStreamUrl = liveObject.getString("upStreamUrl");
                            break;
                        }
                    }

                } else {
                    // Starting at 0 means a line is never chosen unless its weight is above 0.
                    // Example: weights 0.3, 0.7 and 0.7 choose the second line.
                    double lastWeight = 0.0;
                    double weight;
                    //直播流权重，取最大值
                    JSONObject lastliveObject = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject liveObject = jsonArray.getJSONObject(i);
                        if (liveObject.has("weight")) {
                            weight = liveObject.getDouble("weight");
                            if (lastWeight < weight) {
                                lastliveObject = liveObject;
                                lastWeight = weight;
                            }
                        }
                    }
                    if (lastliveObject != null && lastliveObject.has("upStreamUrl") && lastliveObject.has("supplier")) {
                        info.upStreamUrl = lastliveObject.getString("upStreamUrl");
                        info.liveStreamType = lastliveObject.getInt("supplier");
                    }
                }
            }
            if (jsonObject.has("status")) {
                info.status = jsonObject.getInt("status");
            }
            if (jsonObject.has("message")) {
                info.message = jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }


    /**
     * Maps each element of data onto a message bean with Gson and keeps the element's own data
     * object as raw JSON text. convertImMessage later stores that text as is. A data value that is
     * not an object throws; the catch then returns the messages collected so far.
     */
    public List<ImMessageBean.MsgBean> convertHistoryMessage(String result) {
        ArrayList<ImMessageBean.MsgBean> data = new ArrayList<>();
        try {
            JSONObject content = new JSONObject(result);
            if (content.has("data")) {
                JSONArray dataJson = content.getJSONArray("data");
                int length = dataJson.length();
                for (int i = 0; i < length; i++) {
                    JSONObject msgJson = dataJson.getJSONObject(i);
                    ImMessageBean.MsgBean messageBean;
                    if (msgJson != null) {
                        messageBean = gson.fromJson(msgJson.toString(), ImMessageBean.MsgBean.class);
                        if (msgJson.has("data")) {
                            JSONObject dataBean = msgJson.getJSONObject("data");
                            if (dataBean != null) {
                                messageBean.setRawData(dataBean.toString());
                            }
                        }
                        data.add(messageBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Builds the sender record and the stored message from one incoming bean. accountId is the
     * logged-in user's uid, and the sender's timestamp is taken from the message. create() is
     * called on the record before it is returned. The message half of the pair is null when the
     * bean has no message.
     */
    public Pair<ImUserInfo, ImMessage> convertImMessage(ImMessageBean result) {

        ImUserInfo userInfo = new ImUserInfo();
        userInfo.setAccountId(NumberConverter.toInteger(accountCache.getUserInfo().getUid()));
        ImMessageBean.SenderInfoBean senderInfo = result.getSenderInfo();
        if (senderInfo != null) {
            userInfo.setUid(senderInfo.getUid());
            userInfo.setAvatar(senderInfo.getAvatar());
            userInfo.setGrade(senderInfo.getGrade());
            userInfo.setVip(senderInfo.getVip());
            userInfo.setNewGrade(senderInfo.getNewGrade());
            userInfo.setUsername(senderInfo.getUsername());

        }
        ImMessageBean.MsgBean msgBean = result.getMsg();
        ImMessage im = null;
        if (msgBean != null) {
            userInfo.setTimestamp(msgBean.getTimestamp());
            im = convertImMessage(msgBean);
        }
        userInfo.create();
        return new Pair<>(userInfo, im);
    }

    /**
     * Copies the message fields into a storage record. The content prefers the raw JSON captured
     * on receipt and falls back to serialising the data object with Gson. A null bean gives an
     * empty record.
     */
    public ImMessage convertImMessage(ImMessageBean.MsgBean msgBean) {
        ImMessage im = new ImMessage();
        if (msgBean != null) {
            im.setSeqId(msgBean.getSeqId());
            im.setTimestamp(msgBean.getTimestamp());
            im.setFromUid(msgBean.getFromUid());
            im.setToUid(msgBean.getToUid());
            im.setMsgId(msgBean.getMsgId());
            im.setType(msgBean.getType());
            im.setWrong(msgBean.isWrong());
            im.setUnread(msgBean.isUnread());
            String content = msgBean.getRawData();
            try {
                if (TextUtils.isEmpty(content)) {
                    content = gson.toJson(msgBean.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            im.setContent(content);
        }
        return im;
    }


    /**
     * Reverse of the storage conversion. The stored content is kept as both content and raw data,
     * and Gson parses it back into the data object. If parsing fails, only those two are missing.
     * A null message gives null.
     */
    public ImMessageBean.MsgBean convertImMsgBean(ImMessage message) {
        ImMessageBean.MsgBean msgBean = null;
        if (message == null) {
            return msgBean;
        }
        msgBean = new ImMessageBean.MsgBean();
        msgBean.setSeqId(message.getSeqId());
        msgBean.setTimestamp(message.getTimestamp());
        msgBean.setFromUid(message.getFromUid());
        msgBean.setContent(message.getContent());
        msgBean.setToUid(message.getToUid());
        msgBean.setMsgId(message.getMsgId());
        msgBean.setType(message.getType());
        msgBean.setWrong(message.isWrong());
        try {
            String content = message.getContent();
            ImMessageBean.MsgBean.DataBean dataBean = gson.fromJson(content, ImMessageBean.MsgBean.DataBean.class);
            msgBean.setRawData(content);
            msgBean.setData(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.error("convertImMsgBean" + msgBean);
        return msgBean;
    }

    /**
     * Wraps a stored message with no sender info. A null message gives a bean with no message.
     */
    public ImMessageBean convertImMessageBean(ImMessage message) {
        ImMessageBean imMessageBean = new ImMessageBean();
        if (message != null) {
            imMessageBean.setMsg(convertImMsgBean(message));
        }
        return imMessageBean;
    }

    /**
     * Rebuilds a full message bean from a stored sender and message. sendSelf is true when the
     * logged-in uid equals the message's fromUid. If either argument is null, an empty bean is
     * returned.
     */
    public ImMessageBean convertImMessage(ImUserInfo userInfo, ImMessage im) {
        ImMessageBean imMessageBean = new ImMessageBean();
        if (userInfo == null || im == null) {
            return imMessageBean;
        }

        ImMessageBean.SenderInfoBean senderInfoBean = new ImMessageBean.SenderInfoBean();
        senderInfoBean.setUid(userInfo.getUid());
        senderInfoBean.setAvatar(userInfo.getAvatar());
        senderInfoBean.setGrade(userInfo.getGrade());
        senderInfoBean.setVip(userInfo.getVip());
        senderInfoBean.setIsYearGuard(userInfo.getGuard());
        senderInfoBean.setIsYearGuard(userInfo.getIsyearguard());
        senderInfoBean.setNewGrade(userInfo.getNewGrade());
        senderInfoBean.setUsername(userInfo.getUsername());
        senderInfoBean.setTimestamp(userInfo.getTimestamp());
        ImMessageBean.MsgBean msgBean = convertImMsgBean(im);

        imMessageBean.setSenderInfo(senderInfoBean);
        imMessageBean.setMsg(msgBean);
        imMessageBean.setSendSelf(NumberConverter.toInteger(accountCache.getUserInfo().getUid()).intValue() == im.getFromUid());
        return imMessageBean;
    }

    /**
     * Converts a stored contact into its display bean. The unread count becomes the offline
     * message count. The last message holds only the contact's timestamp and, when present, the
     * last unread text. userInfo must not be null.
     */
    public ImUserInfoBean convertImUserInfo(ImUserInfo userInfo) {
        ImUserInfoBean imUserInfoBean = new ImUserInfoBean();
        imUserInfoBean.setUid(userInfo.getUid());
        imUserInfoBean.setAvatar(userInfo.getAvatar());
        imUserInfoBean.setGrade(userInfo.getGrade());
        imUserInfoBean.setTimestamp(userInfo.getTimestamp());
        imUserInfoBean.setGuard(userInfo.getGuard());
        imUserInfoBean.setIsYearGuard(userInfo.getIsyearguard());
        imUserInfoBean.setVip(userInfo.getVip());
        imUserInfoBean.setNewGrade(userInfo.getNewGrade());
        imUserInfoBean.setUsername(userInfo.getUsername());
        imUserInfoBean.setOfflineMsgNum(userInfo.getUnread());

        //-- -最后一条消息
        ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
        msgBean.setTimestamp(userInfo.getTimestamp());
        if (userInfo.getLastUnreadMsg() != null) {
            msgBean.setContent(userInfo.getLastUnreadMsg());
        }
        imUserInfoBean.setLastMessage(msgBean);

        return imUserInfoBean;
    }

    /**
     * Converts each stored message with convertImMessageBean. A null list gives an empty list;
     * order is kept.
     */
    public List<ImMessageBean> convertImMessageBeanList(List<ImMessage> imMessages) {
        List<ImMessageBean> result = new ArrayList<>();
        if (imMessages != null) {
            for (ImMessage im : imMessages) {
                result.add(convertImMessageBean(im));
            }
        }
        return result;
    }

    /**
     * Converts each stored contact in order. A null list gives an empty list.
     */
    public List<ImUserInfoBean> convertImUserInfoList(List<ImUserInfo> imUserInfos) {
        List<ImUserInfoBean> result = new ArrayList<>();
        if (imUserInfos != null) {
            for (ImUserInfo userInfo : imUserInfos) {
                result.add(convertImUserInfo(userInfo));
            }
        }
        return result;
    }

    /**
     * Converts each bean with the convertImUserInfo overload that takes a bean. A null list gives
     * an empty list.
     */
    public List<ImUserInfo> convertImUserInfoBeanList(List<ImUserInfoBean> imUserInfoBeans) {
        List<ImUserInfo> result = new ArrayList<>();
        if (imUserInfoBeans != null) {
            for (ImUserInfoBean userInfoBean : imUserInfoBeans) {
                result.add(convertImUserInfo(userInfoBean));
            }
        }
        return result;
    }


    /**
     * Builds contacts from the data array, using opt reads so missing fields get default values.
     * uid, fromUid and toUid are read as text and passed to NumberConverter.parseInt with 0 as the
     * fallback argument. The last message gets only the content of its data object. A failure
     * keeps the contacts already built.
     */
    public List<ImUserInfoBean> convertImUserContact(String result) {
        List<ImUserInfoBean> infoBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                JSONArray contactArray = jsonObject.getJSONArray("data");
                if (contactArray != null) {
                    ImUserInfoBean data = null;
                    JSONObject itemJson;
                    for (int i = 0; i < contactArray.length(); i++) {
                        data = new ImUserInfoBean();
                        itemJson = (JSONObject) contactArray.get(i);
                        data.setAvatar(itemJson.optString("avatar"));
                        data.setGrade(itemJson.optInt("grade"));
                        data.setNewGrade(itemJson.optInt("newGrade"));
                        data.setOfflineMsgNum(itemJson.optInt("offlineMsgNum"));
                        data.setOnline(itemJson.optInt("online"));
                        data.setIsYearGuard(itemJson.optInt("isYearGuard"));
                        data.setVip(itemJson.optInt("vip"));
                        data.setGuard(itemJson.optInt("guard"));
                        if (itemJson.has("uid")) {
                            data.setUid(NumberConverter.parseInt(itemJson.optString("uid"), 0));
                        }
                        data.setTimestamp(itemJson.optLong("timestamp"));
                        data.setUsername(itemJson.optString("username"));
                        if (itemJson.has("lastMessage")) {
                            ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
                            JSONObject msgObject = itemJson.getJSONObject("lastMessage");
                            if (msgObject != null) {
                                msgBean.setContent(msgObject.optString("content"));
                                if (msgObject.has("fromUid")) {
                                    msgBean.setFromUid(NumberConverter.parseInt(msgObject.optString("fromUid"), 0));
                                }

                                msgBean.setMsgId(msgObject.optString("msgId"));
                                msgBean.setTimestamp(msgObject.optLong("timestamp"));
                                if (msgObject.has("toUid")) {
                                    msgBean.setToUid(NumberConverter.parseInt(msgObject.optString("toUid"), 0));
                                }
                                msgBean.setType(msgObject.optString("type"));
                                if (msgObject.has("data")) {
                                    ImMessageBean.MsgBean.DataBean dataBean = new ImMessageBean.MsgBean.DataBean();
                                    JSONObject msgObj = msgObject.getJSONObject("data");
                                    if (msgObj != null) {
                                        dataBean.setContent(msgObj.optString("content"));
                                    }
                                    msgBean.setData(dataBean);
                                }
                            }
                            data.setLastMessage(msgBean);
                        }
                        infoBeans.add(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoBeans;
    }

    /**
     * Groups messages by sender uid. The HashMap gives no key order, but messages keep their list
     * order within each group.
     */
    public Map<Integer, List<ImMessageBean.MsgBean>> convertHistory(List<ImMessageBean.MsgBean> msgBeanList) {
        Map<Integer, List<ImMessageBean.MsgBean>> result = new HashMap<>();
        if (msgBeanList != null) {
            for (ImMessageBean.MsgBean msgBean : msgBeanList) {
                int fromUid = msgBean.getFromUid();
                List<ImMessageBean.MsgBean> historyMsgBeans;
                if (result.containsKey(fromUid)) {
                    historyMsgBeans = result.get(fromUid);
                } else {
                    historyMsgBeans = new ArrayList<>();
                    result.put(fromUid, historyMsgBeans);
                }
                historyMsgBeans.add(msgBean);
            }
        }
        return result;
    }


    /**
     * Marks every stored message as read in place. Nothing is returned, so the caller must save
     * the same objects.
     */
    public void convertRead(List<ImMessage> imMessageList) {
        if (imMessageList != null && imMessageList.size() != 0) {
            for (ImMessage imMessage : imMessageList) {
                imMessage.setUnread(false);
            }
        }
    }


    /**
     * Passes straight to the injected domain mapper, not to the superclass.
     */
    @Override
    public ImMessageBean.SenderInfoBean convertSenderInfoBean(UserInfoBean uinfo) {
        return domainMapper.convertSenderInfoBean(uinfo);
    }


    /**
     * Builds sender info for the logged-in user from the session's current user.
     */
    public ImMessageBean.SenderInfoBean convertAccountToSenderInfo() {
        return convertSenderInfoBean(accountCache.getUserInfo());
    }

    /**
     * Gives each message the previous message's timestamp so it can set its time state. The first
     * message gets 0, so the list order must already be chronological. The same list is returned,
     * and null returns null.
     */
    public List<ImMessageBean> checkMsgTime(List<ImMessageBean> msgBeanList) {
        if (msgBeanList == null) {
            return null;
        }
        long previousMsgTime = 0;
        for (ImMessageBean imMessageBean : msgBeanList) {
            imMessageBean.updateTimeState(previousMsgTime);
            previousMsgTime = imMessageBean.getTimestamp();
        }
        return msgBeanList;
    }

    /**
     * The definition keeps the raw code as its format and takes its display name from
     * AppConstants. Its extension is always the m3u8 format constant.
     */
    public DefinitionList.Definition convertTvkDefn(String defn) {
        DefinitionList.Definition definition = new DefinitionList.Definition();
        definition.setFormat(defn);
        definition.setName(AppConstants.DeviceVersion.qualityLabel(defn));
        definition.setExt(AppConstants.StreamFormats.m3u8Format);
        return definition;
    }

    /**
     * Sums itemIncome over all contributions. Example: incomes 10.5 and 4.5 give 15.0. The sum
     * reads itemIncome with getDouble, so an element without it throws. The catch then leaves both
     * the list and the total unset on the bean.
     */
    public GiftIncomeBean covertIncomeInfo(String result) {
        GiftIncomeBean giftIncomeBean = new GiftIncomeBean();
        double totalIncome = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("contributions")) {
                List<GiftIncomeBean.GiftIncomeInfo> giftIncomeInfoList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("contributions");
                Double giftIncome;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJson = jsonArray.getJSONObject(i);
                    GiftIncomeBean.GiftIncomeInfo info = new GiftIncomeBean.GiftIncomeInfo();
                    if (itemJson.has("title")) {
                        info.setTitle(itemJson.getString("title"));
                    }
                    if (itemJson.has("itemCount")) {
                        info.setItemCount(itemJson.getDouble("itemCount"));
                    }
                    if (itemJson.has("itemIncome")) {
                        info.setItemIncome(itemJson.getDouble("itemIncome"));
                    }

                    giftIncome = itemJson.getDouble("itemIncome");
                    totalIncome += giftIncome;
                    giftIncomeInfoList.add(info);
                }
                giftIncomeBean.setGiftIncomeInfos(giftIncomeInfoList);
                giftIncomeBean.setTotalIncome(totalIncome);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftIncomeBean;
    }
}
