/*
 * Copies a domain-layer UserInfoBean into the data-layer UserInfoBean. It then sends the copy
 * through ActionRouter as the "userInfoParams" extra of a "sync_userinfo_action" request to
 * "reactprovider". The request runs with the current activity as its context and is skipped when
 * ActivityStack has no current activity.
 */
package com.selterel.tga.clean.md;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.log.ActivityStack;

public class ReactNavigator {

    public static void syncUserInfo(UserInfoBean _userInfoBean) {
        // The target bean is created before the null check, so a null input still produces an
        // object to send.
        com.selterel.tga.data.entity.UserInfoBean userInfoBean = new com.selterel.tga.data.entity.UserInfoBean();
        // On logout (null) an empty, logged-out user is synced.
        if (_userInfoBean != null) {
            userInfoBean.setLogin(_userInfoBean.isLogin);
            userInfoBean.setAvatar(_userInfoBean.avatar);
            userInfoBean.setPluGuest(_userInfoBean.pluGuest);
            userInfoBean.setPluID(_userInfoBean.pluID);
            userInfoBean.setCnz_guid(_userInfoBean.cnz_guid);
            userInfoBean.setSession_id(_userInfoBean.session_id);
            userInfoBean.setUid(_userInfoBean.uid);
            // The source's access_token is stored in the target's token field.
            userInfoBean.setToken(_userInfoBean.access_token);
        }
        if (null != ActivityStack.getCurrentActivity()) {
            ActionRouter.getInstance().execute(ActivityStack.getCurrentActivity(),
                    new RouterRequest.RouterRequestBuilder()
                            .setProvider("reactprovider")
                            .setAction("sync_userinfo_action")
                            .putExtra("userInfoParams", userInfoBean)
                            .build());
        }
    }
}
