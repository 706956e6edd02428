/*
 * Router action that carries a signed-in user from the request extras into the shared account
 * cache. It copies the login, avatar, ids, session and token fields one by one onto the cached
 * UserInfoBean and saves once at the end; a request without a UserInfoBean changes nothing.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.entity.UserInfoBean;

/**
 * Copies the user that the app signed in (extra "userInfoParams") into the account cache the
 * React pages read, and saves it.
 */
public class SyncUserInfoAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // Null extras and a missing key both give null, which fails the instanceof check below.
        Object params = request.getExtras() == null ? null : request.getExtras().get("userInfoParams");
        // Without a user nothing is synced and status 2 is reported.
        if (!(params instanceof UserInfoBean)) {
            return new ActionResult.ActionResultBuilder().setStatus(2).build();
        }
        UserInfoBean source = (UserInfoBean) params;
        AccountContract accountCache = AppData.getInstance().getAccountManager();
        // The cached bean is changed in place, not replaced, so any of its fields not copied below
        // keep their old values.
        UserInfoBean user = accountCache.getUserInfo();
        user.setLogin(source.isLogin());
        user.setAvatar(source.getAvatar());
        user.setPluGuest(source.getPluGuest());
        user.setPluID(source.getPluID());
        user.setCnz_guid(source.getCnz_guid());
        user.setSession_id(source.getSession_id());
        user.setUid(source.getUid());
        user.setToken(source.getToken());
        accountCache.saveAccount();
        // Status 8 with the message "success" marks a completed sync, against status 2 for a
        // missing user.
        return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("success").build();
    }
}
