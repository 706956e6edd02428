/*
 * Immutable carrier of an account-change type and, for logins, the user bean; each is read through
 * a getter.
 */
package cn.calvavel.sdk.react.event;

import com.selterel.tga.data.entity.UserInfoBean;

/**
 * Account change posted on EventBus for the React screens. Type 0 is a login and carries the
 * user; type 1 is a logout and carries none.
 */
public class LoginEvent {

    private UserInfoBean userInfoBean;
    private int type;

    public LoginEvent(UserInfoBean userInfoBean, int type) {
        this.userInfoBean = userInfoBean;
        this.type = type;
    }

    /**
     * The type-only form leaves the user null, so receivers must check getType() before reading
     * it.
     */
    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
