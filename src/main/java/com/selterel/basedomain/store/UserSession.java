/*
 * Holds the signed-in user's state: profile, token, credentials, guid, cookie and session id, plus
 * logout.
 */
package com.selterel.basedomain.store;

import com.selterel.basedomain.entity.UserInfoBean;

public interface UserSession {

    void saveUserInfo(UserInfoBean userInfoBean);

    void setToken(String token);

    void saveCredentials(String account, String password);

    void setLoggedIn(boolean registered);

    /**
     * SendMsgUseCase checks this before every send and fails with CODE_LOGIN when it is false.
     */
    boolean isLoggedIn();

    UserInfoBean getUserInfo();

    void setGuid(String guid);

    void setAgreementAccepted(boolean agreed);

    void logout();

    void setCookie(String combineCookie);

    String getToken();

    void setSessionId(String sessionId);

    void setPhone(String phone);
}
