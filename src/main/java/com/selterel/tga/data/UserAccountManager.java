/*
 * Keeps one cached UserInfoBean in memory and mirrors it to SharedPreferences under fixed keys.
 * getUserInfo loads the bean lazily from preferences with double-checked locking, and the
 * constructor triggers that load at once. setLogin, updateUserInfo and saveAccount write fields
 * back. clearUserInfo deletes the keys, while clearCache only drops the memory copy, so in both
 * cases the next read rebuilds the bean from whatever preferences remain. Each public method first
 * forwards the call to the delegate when one is set and ignores what it returns.
 */
package com.selterel.tga.data;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.data.entity.NobleInfo;
import com.selterel.tga.data.entity.PrettyNumber;
import com.selterel.tga.data.entity.SportVipInfo;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.log.AppLog;

/**
 * @des 用户登录信息管理
 */
public class UserAccountManager implements AccountContract {

    /**
     * May be null; then getUserInfo publishes an empty bean and setLogin does nothing.
     */
    private Context context;

    /**
     * Volatile so a bean published inside getUserInfo's lock is seen fully built by threads that
     * skip the lock; null means not loaded yet.
     */
    private volatile UserInfoBean userInfo;

    /**
     * Observer told about each call before it runs; none of its return values are used here.
     */
    private UserAccountObserver delegate;

    public UserAccountManager(Context context) {
        this.context = context;
        // Loads the saved user while delegate is still null, so the first state comes from
        // preferences alone.
        userInfo = getUserInfo();
    }

    @Override
    public boolean isLogin() {
        if (delegate != null) {
            delegate.isLogin();
        }
        // Goes through getUserInfo, so a first call loads the bean from preferences.
        return getUserInfo().isLogin();
    }

    @Override
    public UserInfoBean getUserInfo() {
        if (delegate != null) {
            delegate.getUserInfo();
        }
        // The outer test skips the lock once the bean is loaded; the inner test stops a second
        // thread that also saw null from loading again.
        if (userInfo == null) {
            synchronized (this) {
                if (userInfo == null) {
                    // Filled in a local variable and assigned to the field only after the fill, so
                    // other threads see it only once all reads are done.
                    UserInfoBean userInfo = new UserInfoBean();
                    if (context != null) {
                        try {
                            // Each key falls back to a default when absent, e.g. a fresh install
                            // gives login false, uid empty and grade 0.
                            userInfo.setLogin(SharedPrefsHelper.getBoolean(context, "login_state", false));
                            userInfo.setUid(SharedPrefsHelper.getString(context, "uid", ""));
                            userInfo.setToken(SharedPrefsHelper.getString(context, "token",""));
                            userInfo.setLoginAvenue(SharedPrefsHelper.getInt(context, "login_avenue", 0));
                            userInfo.setPluID(SharedPrefsHelper.getString(context, "p1u_id", ""));
                            userInfo.setPluGuest(SharedPrefsHelper.getString(context, "pluguest", ""));
                            userInfo.setCnz_guid(SharedPrefsHelper.getString(context, "cnz_guid", ""));
                            userInfo.setSession_id(SharedPrefsHelper.getString(context, "session_id", ""));
                            userInfo.setAvatar(SharedPrefsHelper.getString(context, "avatar", ""));
                            userInfo.setUsername(SharedPrefsHelper.getString(context, "username", ""));
                            userInfo.setNickname(SharedPrefsHelper.getString(context, "nickname", ""));
                            userInfo.setNewGrade(SharedPrefsHelper.getInt(context, "grade", 0));
                            userInfo.setSex(SharedPrefsHelper.getInt(context, "sex", 0));
                            userInfo.setGeocode(SharedPrefsHelper.getInt(context, "geocode", 0));
                            // Absent frequency and next-time keys read as -1, which is distinct
                            // from a saved 0.
                            userInfo.setGetDragonPeasFrequency(SharedPrefsHelper.getInt(context, "get_dragon_peas_frequency", -1));
                            userInfo.setNextGetDragonPeasTime(SharedPrefsHelper.getLong(context, "next_get_dragon_peas_time", -1L));

                            // With no saved value, the time of loading is used, so each reload
                            // without this key gives a different value.
                            userInfo.setCurrentGetDragonPeasTime(SharedPrefsHelper.getLong(context, "current_get_dragon_peas_time", System.currentTimeMillis()));
                            userInfo.setFirstGetDragonPeas(SharedPrefsHelper.getBoolean(context, "is_first_get_dragon_peas", true));

                            // Profiles, pretty number, sport VIP and noble info are nested beans
                            // rebuilt here from their own flat keys.
                            userInfo.setProfiles(new UserInfoProfilesBean());
                            userInfo.getProfiles().setPhone(SharedPrefsHelper.getString(context, "phone", ""));
                            // Balance is kept as a string and defaults to "0" rather than empty.
                            userInfo.getProfiles().setUserBalance(SharedPrefsHelper.getString(context, "userbalance", "0"));
                            userInfo.getProfiles().setSubscribedCount(SharedPrefsHelper.getInt(context, "i_subscriptedcount", 0));
                            userInfo.getProfiles().setLiveRoomCount(SharedPrefsHelper.getString(context, "myliveroomcount", ""));
                            userInfo.getProfiles().setVipType(SharedPrefsHelper.getInt(context, "vipType", 0));
                            userInfo.getProfiles().setVipExpire(SharedPrefsHelper.getLong(context, "vipExpire", 0L));

                            userInfo.setPrettynumber(new PrettyNumber());
                            userInfo.getPrettynumber().setNumber(SharedPrefsHelper.getString(context, "prettyNumber", ""));
                            userInfo.getPrettynumber().setType(SharedPrefsHelper.getInt(context, "prettyNumType", -1));
                            userInfo.getPrettynumber().setExpire(SharedPrefsHelper.getLong(context, "prettyNumExpire", -1L));
                            //体育icon
                            userInfo.getProfiles().setSportVipInfo(new SportVipInfo());
                            userInfo.getProfiles().getSportVipInfo().setExpire(SharedPrefsHelper.getLong(context, "sportVipExpire", -1L));
                            userInfo.getProfiles().getSportVipInfo().setSort(SharedPrefsHelper.getInt(context, "sportVipSort", -1));

                            userInfo.getProfiles().getSportVipInfo().setType(SharedPrefsHelper.getInt(context, "sportVipType", -1));

                            userInfo.getProfiles().setNobleInfo(new NobleInfo());
                            userInfo.getProfiles().getNobleInfo().setExpire(SharedPrefsHelper.getLong(context, "nobleExpire", 0L));
                            userInfo.getProfiles().getNobleInfo().setLevel(SharedPrefsHelper.getInt(context, "nobleLevel", 0));
                            userInfo.getProfiles().getNobleInfo().setProtect(SharedPrefsHelper.getLong(context, "nobleProtect", 0L));
                            //消息推送开关
                            userInfo.getProfiles().setMsgStatus(SharedPrefsHelper.getInt(context, "key_msg_status", 0));
                        }catch (Exception e) {
                            // A failing read stops the fill midway; the fields after it stay
                            // unset, but the partly filled bean is still published below.
                            e.printStackTrace();
                            AppLog.logErrorAt("用户信息转换失败  " + e.getMessage(), AppLog.stackDepth + 1);
                        }
                    }
                    // Runs even when context is null or a read failed, so the field is set and
                    // later calls skip the load.
                    this.userInfo = userInfo;
                }
            }
        }
        if (delegate != null) {
            delegate.getUserInfo();
        }
        return userInfo;
    }

    @Override
    public void setLogin(boolean login) {
        if (delegate != null) {
            delegate.setLogin(login);
        }
        // Does nothing when the bean was never loaded or context is null; otherwise memory and the
        // login_state key change together.
        if (userInfo != null && context != null) {
            userInfo.setLogin(login);
            SharedPrefsHelper.putBoolean(context, "login_state", login);
        }
    }

    @Override
    public void updateUserInfo(UserInfoBean srcUser) {
        if (delegate != null) {
            delegate.updateUserInfo(srcUser);
        }
        // isLogin may load the bean first. A null srcUser or a logged-out user leaves both memory
        // and preferences unchanged.
        if (srcUser != null && isLogin()) {
            if (userInfo == null) {
                userInfo = new UserInfoBean();
            }
            // Only these top-level fields are copied. pluID, pluGuest, session id, login avenue,
            // dragon peas and pretty number keep their cached values.
            userInfo.setUid(srcUser.getUid());
            userInfo.setAvatar(srcUser.getAvatar());
            userInfo.setToken(srcUser.getToken());
            userInfo.setUsername(srcUser.getUsername());
            userInfo.setNickname(srcUser.getNickname());
            userInfo.setNewGrade(srcUser.getNewGrade());
            userInfo.setSex(srcUser.getSex());
            userInfo.setGeocode(srcUser.getGeocode());
            userInfo.setBindStatus(srcUser.getBindStatus());
            if (userInfo.getProfiles() == null) {
                userInfo.setProfiles(new UserInfoProfilesBean());
            }
            if (srcUser.getProfiles() != null) {
                userInfo.getProfiles().setExtraInfo(srcUser.getProfiles().getExtraInfo());
                userInfo.getProfiles().copyFrom(srcUser.getProfiles());
            }
            // Writes back a subset of keys; avatar and bindStatus are updated in memory only here.
            SharedPrefsHelper.putInt(context, "sex", userInfo.getSex());
            SharedPrefsHelper.putInt(context, "geocode", userInfo.getGeocode());
            SharedPrefsHelper.putString(context, "uid", userInfo.getUid());
            SharedPrefsHelper.putString(context, "username", userInfo.getUsername());
            SharedPrefsHelper.putString(context, "nickname", userInfo.getNickname());
            SharedPrefsHelper.putInt(context, "grade", userInfo.getNewGrade());
            SharedPrefsHelper.putString(context, "token", userInfo.getToken());
            // Rewritten from the cached bean, since srcUser never changes it.
            SharedPrefsHelper.putInt(context, "login_avenue", userInfo.getLoginAvenue());
            if (userInfo.getProfiles() != null) {
                SharedPrefsHelper.putString(context, "userbalance", userInfo.getProfiles().getUserBalance());
                SharedPrefsHelper.putInt(context, "i_subscriptedcount", userInfo.getProfiles().getSubscribedCount());
                SharedPrefsHelper.putString(context, "myliveroomcount", userInfo.getProfiles().getLiveRoomCount());
                SharedPrefsHelper.putString(context, "phone", userInfo.getProfiles().getPhone());
                SharedPrefsHelper.putInt(context, "vipType", userInfo.getProfiles().getVipType());
                SharedPrefsHelper.putLong(context, "vipExpire", userInfo.getProfiles().getVipExpire());

            }
        }
    }

    /**
     * Writes the cached user's login state, then its fields as updateUserInfo does, so a logged-out
     * user keeps only its login state.
     */
    @Override
    public void saveAccount() {
        if (delegate != null) {
            delegate.saveAccount();
        }
        // Loads the bean from preferences if it is not cached yet.
        UserInfoBean user = getUserInfo();
        if (context != null) {
            SharedPrefsHelper.putBoolean(context, "login_state", user.isLogin());
        }
        // Passing the cached bean copies it onto itself, so in effect only its preference keys are
        // rewritten, and only when logged in.
        updateUserInfo(user);
    }

    /**
     * Synchronized on this, the same lock that getUserInfo's lazy load takes, so a load and a
     * clear never overlap.
     */
    @Override
    public synchronized void clearUserInfo() {
        if (delegate != null) {
            delegate.clearUserInfo();
        }
        try {
            // Also removes key_certification and isSignRoom, which this class never reads.
            // pluguest and cnz_guid are not removed, so they reappear on the next reload.
            SharedPrefsHelper.remove(context, "login_state");
            SharedPrefsHelper.remove(context, "uid");
            SharedPrefsHelper.remove(context, "p1u_id");
            SharedPrefsHelper.remove(context, "phone");
            SharedPrefsHelper.remove(context, "avatar");
            SharedPrefsHelper.remove(context, "username");
            SharedPrefsHelper.remove(context, "nickname");
            SharedPrefsHelper.remove(context, "grade");
            SharedPrefsHelper.remove(context, "key_certification");
            SharedPrefsHelper.remove(context, "userbalance");
            SharedPrefsHelper.remove(context, "i_subscriptedcount");
            SharedPrefsHelper.remove(context, "myliveroomcount");
            SharedPrefsHelper.remove(context, "session_id");
            SharedPrefsHelper.remove(context, "current_get_dragon_peas_time");
            SharedPrefsHelper.remove(context, "next_get_dragon_peas_time");
            SharedPrefsHelper.remove(context, "get_dragon_peas_frequency");
            SharedPrefsHelper.remove(context, "is_first_get_dragon_peas");
            SharedPrefsHelper.remove(context, "sex");
            SharedPrefsHelper.remove(context, "geocode");
            SharedPrefsHelper.remove(context, "vipType");
            SharedPrefsHelper.remove(context, "vipExpire");
            SharedPrefsHelper.remove(context, "prettyNumber");
            SharedPrefsHelper.remove(context, "prettyNumType");
            SharedPrefsHelper.remove(context, "prettyNumExpire");
            SharedPrefsHelper.remove(context, "sportVipExpire");
            SharedPrefsHelper.remove(context, "sportVipSort");
            SharedPrefsHelper.remove(context, "sportVipType");
            SharedPrefsHelper.remove(context, "nobleExpire");
            SharedPrefsHelper.remove(context, "nobleLevel");
            SharedPrefsHelper.remove(context, "nobleProtect");
            SharedPrefsHelper.remove(context, "key_msg_status");
            SharedPrefsHelper.remove(context, "isSignRoom");
            SharedPrefsHelper.remove(context, "token");
            SharedPrefsHelper.remove(context, "login_avenue");

        } catch (Throwable e) {
            // Any failure stops the removals midway and is swallowed; the cache is still dropped
            // below.
            e.printStackTrace();
        }
        // The next getUserInfo rebuilds from the keys that remain, e.g. login false and an empty
        // uid.
        userInfo = null;
    }

    /**
     * Drops only the memory copy and keeps preferences, so memory-only changes such as the
     * agreement flag are lost on the next reload.
     */
    @Override
    public synchronized void clearCache() {
        if (delegate != null) {
            delegate.clearCache();
        }
        userInfo = null;
    }

    @Override
    public String getCookies() {
        if (delegate != null) {
            delegate.getCookies();
        }
        // Each non-empty id is added as name=value; e.g. p1u_id "a1" with an empty pluguest gives
        // "p1u_id=a1;", and two empty ids give "".
        StringBuffer cookies = new StringBuffer();
        UserInfoBean userInfo = getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getPluID())) {
            cookies.append("p1u_id=").append(userInfo.getPluID()).append(";");
        }
        if (!TextUtils.isEmpty(userInfo.getPluGuest())) {
            cookies.append("pluguest=").append(userInfo.getPluGuest()).append(";");
        }
        return cookies.toString();
    }

    @Override
    public void setAgreementAccepted(boolean hasAgree) {
        if (delegate != null) {
            delegate.setAgreementAccepted(hasAgree);
        }
        // Set on the cached bean only and never written to preferences.
        getUserInfo().setHasAgreeAgreement(hasAgree);
    }
}
