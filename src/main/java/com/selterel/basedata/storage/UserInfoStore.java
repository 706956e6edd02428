/*
 * Keeps the user's profile as one cached UserInfoBean, persisted through PreferenceStore's static
 * helpers. getUserInfo builds the bean from stored keys on first use and after logout, then
 * returns the same object until logout. Setters update the cached field and write the matching
 * key. logout deletes the stored keys and drops the cache, so the next read rebuilds the bean from
 * what remains. getToken renders the two credential fields as a cookie-style string.
 */
package com.selterel.basedata.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

public class UserInfoStore implements UserSession {

    private Context context;
    /**
     * Null after logout until getUserInfo runs again; the guarded setters do nothing while it is
     * null.
     */
    private UserInfoBean userInfo;

    @Inject
    public UserInfoStore(@ContextLevel Context context) {
        this.context = context;
        // Loads eagerly, so the cache is non-null right after construction.
        userInfo = getUserInfo();
    }

    @Override
    public boolean isLoggedIn() {
        return getUserInfo().isLogin;
    }

    @Override
    public UserInfoBean getUserInfo() {
        // Once built, the bean is not re-read, so values written to the same keys elsewhere are
        // seen only after logout clears the cache.
        if (userInfo != null) {
            return userInfo;
        }

        userInfo = new UserInfoBean();
        // With a null context the new bean keeps its field defaults and is still cached.
        if (context != null) {
            userInfo.isLogin = PreferenceStore.getBoolean(context, "login_state", false);
            userInfo.uid = PreferenceStore.getString(context, "uid", "");
            userInfo.pluID = PreferenceStore.getString(context, "p1u_id", "");
            userInfo.pluGuest = PreferenceStore.getString(context, "pluguest", "");
            userInfo.cnz_guid = PreferenceStore.getString(context, "cnz_guid", "");
            userInfo.session_id = PreferenceStore.getString(context, "session_id", "");
            userInfo.avatar = PreferenceStore.getString(context, "avatar", "");
            userInfo.username = PreferenceStore.getString(context, "username", "");
            userInfo.nickname = PreferenceStore.getString(context, "nickname", "");
            userInfo.newGrade = PreferenceStore.getInt(context, "grade", 0);
            userInfo.sex = PreferenceStore.getInt(context, "sex", 0);
            userInfo.geocode = PreferenceStore.getInt(context, "geocode", 0);

            userInfo.profiles = new UserInfoProfilesBean();
            userInfo.profiles.phone = PreferenceStore.getString(context, "phone", "");
            userInfo.profiles.userbalance = PreferenceStore.getString(context, "userbalance", "0");
            userInfo.profiles.subscriptedcount = PreferenceStore.getInt(context, "i_subscriptedcount", 0);
            userInfo.profiles.myliveroomcount = PreferenceStore.getString(context, "myliveroomcount", "");
            userInfo.profiles.roomId = PreferenceStore.getInt(context, "roomid", 0);
            String newUserExpJson = PreferenceStore.getString(context, "newuserexp", "");
            // Parses the stored JSON into a long array; a missing key reads as "", which Gson
            // turns into null.
            long[] newUserExp = new Gson().fromJson(newUserExpJson, long[].class);
            userInfo.profiles.newuserexp = newUserExp;

            userInfo.getDragonPeasFrequency = PreferenceStore.getInt(context, "get_dragon_peas_frequency", -1);
            userInfo.nextGetDragonPeasTime = PreferenceStore.getLong(context, "next_get_dragon_peas_time", -1L);
            // Defaults to the time of loading when nothing is stored.
            userInfo.currentGetDragonPeasTime = PreferenceStore.getLong(context, "current_get_dragon_peas_time", System.currentTimeMillis());
            userInfo.isFirstGetDragonPeas = PreferenceStore.getBoolean(context, "is_first_get_dragon_peas", true);

            userInfo.profiles.viptype = PreferenceStore.getInt(context, "vipType", 0);
            userInfo.profiles.vipexpire = PreferenceStore.getLong(context, "vipExpire", 0L);
            userInfo.setHasAggreeAgreement(PreferenceStore.getBoolean(context, "hasAggreeAgreement", false));
        }
        return userInfo;
    }

    @Override
    public void setToken(String token) {
        // Both checks must pass. After logout, call getUserInfo or isLoggedIn first, or this
        // setter and the other guarded ones skip both the field and the stored key.
        if (userInfo != null && context != null) {
            this.userInfo.cnz_guid = token;
            PreferenceStore.setString(context, "cnz_guid", token);
        }
    }

    @Override
    public void setGuid(String guid) {
        if (userInfo != null && context != null) {
            this.userInfo.pluGuest = guid;
            PreferenceStore.setString(context, "pluguest", guid);
        }
    }

    @Override
    public void setCookie(String cookie) {
        if (userInfo != null && context != null) {
            this.userInfo.session_id = cookie;
            PreferenceStore.setString(context, "session_id", cookie);
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        if (userInfo != null && context != null) {
            this.userInfo.pluID = sessionId;
            PreferenceStore.setString(context, "p1u_id", sessionId);
        }
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        if (userInfo != null && context != null) {
            this.userInfo.isLogin = loggedIn;
            // Committed before returning, unlike the string setters, which use apply.
            PreferenceStore.setBooleanSync(context, "login_state", loggedIn);
        }
    }

    @Override
    public void setPhone(String phone) {
        if (userInfo != null && context != null) {
            // Ensures profiles exists before setPhoneNum is called on the bean.
            if (userInfo.profiles == null) {
                UserInfoProfilesBean profilesBean = new UserInfoProfilesBean();
                userInfo.setProfiles(profilesBean);
            }
            userInfo.setPhoneNum(phone);
            PreferenceStore.setString(context, "phone", phone);
        }
    }

    @Override
    public void saveCredentials(String sessionId, String guest) {
        if (userInfo != null && context != null) {
            this.userInfo.pluID = sessionId;
            this.userInfo.pluGuest = guest;
            PreferenceStore.setString(context, "p1u_id", sessionId);
            PreferenceStore.setString(context, "pluguest", guest);
        }
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfo) {
        // Null input is ignored. Only the listed fields are copied and profiles are merged through
        // update, leaving login state, credentials and the dragon-peas fields as they were. There
        // is no context check here, unlike the setters.
        if (userInfo != null) {
            if (this.userInfo == null) {
                this.userInfo = new UserInfoBean();
            }
            this.userInfo.uid = userInfo.uid;
            this.userInfo.avatar = userInfo.avatar;
            this.userInfo.username = userInfo.username;
            this.userInfo.nickname = userInfo.nickname;
            this.userInfo.newGrade = userInfo.newGrade;
            this.userInfo.sex = userInfo.sex;
            this.userInfo.geocode = userInfo.geocode;
            this.userInfo.hasAgreeAgreement = userInfo.hasAgreeAgreement;
            if (this.userInfo.profiles == null) {
                this.userInfo.profiles = new UserInfoProfilesBean();
            }
            if (userInfo.profiles != null) {
                this.userInfo.profiles.update(userInfo.profiles);
            }
            // Every write uses apply except vipExpire, which setLongSync commits.
            PreferenceStore.setIntAsync(context, "sex", this.userInfo.sex);
            PreferenceStore.setIntAsync(context, "geocode", this.userInfo.geocode);
            PreferenceStore.setString(context, "uid", this.userInfo.uid);
            PreferenceStore.setString(context, "avatar", this.userInfo.avatar);
            PreferenceStore.setString(context, "username", this.userInfo.username);
            PreferenceStore.setString(context, "nickname", this.userInfo.nickname);
            PreferenceStore.setIntAsync(context, "grade", this.userInfo.newGrade);
            PreferenceStore.setBooleanAsync(context, "hasAggreeAgreement", this.userInfo.hasAgreeAgreement);
            if (this.userInfo.profiles != null) {
                PreferenceStore.setString(context, "userbalance", this.userInfo.profiles.userbalance);
                PreferenceStore.setIntAsync(context, "i_subscriptedcount", this.userInfo.profiles.subscriptedcount);
                PreferenceStore.setString(context, "myliveroomcount", this.userInfo.profiles.myliveroomcount);
                PreferenceStore.setString(context, "phone", this.userInfo.profiles.phone);
                // Stored as JSON so getUserInfo can parse it back into a long array.
                String newUserExpJson = new Gson().toJson(this.userInfo.profiles.newuserexp);
                PreferenceStore.setString(context, "newuserexp", newUserExpJson);
                PreferenceStore.setIntAsync(context, "roomid", this.userInfo.profiles.roomId);
                PreferenceStore.setIntAsync(context, "vipType", this.userInfo.profiles.viptype);
                PreferenceStore.setLongSync(context, "vipExpire", this.userInfo.profiles.vipexpire);
            }
        }
    }

    @Override
    public void logout() {
        try {
            // Logged before clearing; isLoggedIn rebuilds the cache first if it was null.
            Logger2.error("清空用户信息" + isLoggedIn());
            // Each removeKey commits on its own. cnz_guid, pluguest and roomid are not in this
            // list, so they stay stored and reappear when the cache is rebuilt.
            PreferenceStore.removeKey(context, "login_state");
            PreferenceStore.removeKey(context, "uid");
            PreferenceStore.removeKey(context, "p1u_id");
            PreferenceStore.removeKey(context, "phone");
            PreferenceStore.removeKey(context, "avatar");
            PreferenceStore.removeKey(context, "username");
            PreferenceStore.removeKey(context, "nickname");
            PreferenceStore.removeKey(context, "grade");
            PreferenceStore.removeKey(context, "userbalance");
            PreferenceStore.removeKey(context, "i_subscriptedcount");
            PreferenceStore.removeKey(context, "myliveroomcount");
            PreferenceStore.removeKey(context, "session_id");

            PreferenceStore.removeKey(context, "current_get_dragon_peas_time");
            PreferenceStore.removeKey(context, "next_get_dragon_peas_time");
            PreferenceStore.removeKey(context, "get_dragon_peas_frequency");
            PreferenceStore.removeKey(context, "is_first_get_dragon_peas");
            PreferenceStore.removeKey(context, "sex");
            PreferenceStore.removeKey(context, "geocode");
            PreferenceStore.removeKey(context, "vipType");
            PreferenceStore.removeKey(context, "vipExpire");
            PreferenceStore.removeKey(context, "newuserexp");
            PreferenceStore.removeKey(context, "hasAggreeAgreement");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The next getUserInfo rebuilds from the cleared keys, so missing values fall back to
        // defaults such as a login state of false.
        userInfo = null;
    }

    @Override
    public String getToken() {
        StringBuffer cookie = new StringBuffer();
        UserInfoBean userInfo = getUserInfo();
        // Appends the p1u_id part only when pluID is non-empty and the pluguest part only when
        // pluGuest is non-empty; with both empty the result is "".
        if (!TextUtils.isEmpty(userInfo.pluID)) {
            cookie.append(NumberConverter.concat("p1u_id=", userInfo.pluID, ";"));
        }
        if (!TextUtils.isEmpty(userInfo.pluGuest)) {
            cookie.append(NumberConverter.concat("pluguest=", userInfo.pluGuest, ";"));
        }
        return cookie.toString();
    }

    @Override
    public void setAgreementAccepted(boolean hasAggreeAgreement) {
        // Goes through getUserInfo rather than the field, so unlike the guarded setters it still
        // works after logout; the flag is committed before returning.
        getUserInfo().setHasAggreeAgreement(hasAggreeAgreement);
        PreferenceStore.setBooleanSync(context, "hasAggreeAgreement", hasAggreeAgreement);
    }
}
