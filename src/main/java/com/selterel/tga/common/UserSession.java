/*
 * Static helpers that route login checks, user info, credential writes and logout to one store
 * provider set from outside. The public strings are named keys meant for put. Passing null to
 * setProvider puts the helpers back into their unset behaviour.
 */
package com.selterel.tga.common;

import com.selterel.basedomain.entity.UserInfoBean;

/**
 * Static facade over the session store. Until setProvider is called, reads return false or null
 * and writes do nothing.
 */
public class UserSession {

    /**
     * A single static provider shared by the whole process; each setProvider call replaces it.
     */
    private static com.selterel.basedomain.store.UserSession provider;
    public static String loginState = "login_state";
    public static String pluId = "p1u_id";
    public static String pluGuest = "pluguest";
    public static String cnzGuid = "cnz_guid";
    public static String roomId = "roomId";
    public static String roomUrl = "roomUrl";
    public static String roomTitle = "roomTitle";
    public static String roomName = "roomName";
    public static String uid = "uid";
    public static String avatar = "avatar";
    public static String username = "username";
    public static String nickname = "nickname";
    public static String grade = "grade";
    public static String domain = "domain";
    public static String sharedCode = "sharedCode";
    public static String userBalance = "userbalance";
    public static String subscribedCount = "i_subscriptedcount";
    public static String myLiveRoomCount = "myliveroomcount";
    public static String userExp = "userexp";
    public static String profiles = "profiles";


    public static void setProvider(com.selterel.basedomain.store.UserSession userSessionProvider) {
        provider = userSessionProvider;
    }

    public static boolean isLoggedIn() {
        // The short-circuit keeps a missing provider from being dereferenced.
        return provider != null && provider.isLoggedIn();
    }

    public static UserInfoBean getUserInfo() {
        return provider == null ? null : provider.getUserInfo();
    }


    public static void put(String key, String value) {
        if(provider == null) {
            return;
        }
        // Each key and value pair is handed to the provider's saveCredentials as given.
        provider.saveCredentials(key, value);
    }

    public static void clearUser() {
        if(provider == null) {
            return;
        }
        // Clearing the user is delegated to the provider's logout.
        provider.logout();
    }
}
