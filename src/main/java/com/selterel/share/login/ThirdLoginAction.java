/*
 * Runs a third-party login through the sharing SDK and returns its outcome as a router result.
 * invoke reads platform_code and passes it to login, which maps it to an SDK platform name, drops
 * any existing authorization and asks for the user's profile. The SDK answers through a listener
 * whose callbacks store one result in a shared slot and release a latch that login waits on. The
 * platform name is kept in a field so loginSuccess can look up the platform and app id after the
 * callback.
 */
package com.selterel.share.login;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selterel.share.SharePlatform;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.span.LogUtil;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 第三方平台登陆Action
 */
public class ThirdLoginAction extends BaseAction {

    /**
     * Written by login and read later by loginSuccess from inside the SDK callback.
     */
    private String platform;

    /**
     * invoke blocks on a latch until the SDK calls back, so the action reports itself as async.
     */
    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return true;
    }

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) throws Exception {
        if (request.getParams() == null) {
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("the request data is null")
                    .build();
        } else {
            int platformCode = (int) request.getExtras().get("platform_code");
            LogUtil.info("platformCode...." + platformCode);
            return login(platformCode, context);
        }

    }

    private ActionResult login(int platformCode, final Context context) throws Exception {
        // A code that SharePlatform does not map gives null and ends with status 1 before any SDK
        // call.
        platform = SharePlatform.getPlatformName(platformCode);
        if (platform == null) {
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("not platform")
                    .build();
        }
        Platform platform_db = ShareSDK.getPlatform(this.platform);
        if (platform_db == null) {
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("platform null")
                    .build();
        } else {
            //判断指定平台是否已经完成授权
            if (platform_db.isAuthValid()) {
                // Removing a still valid authorization makes showUser go through authorization
                // again.
                platform_db.removeAccount(true);
            }
            if (platformCode == 0) {
                platform_db.SSOSetting(true);
            } else {
                platform_db.SSOSetting(false);
            }
            // One-slot array so the anonymous listener can hand its result to this thread; each
            // callback writes it before countDown, and await returns only after countDown.
            final ActionResult[] actionResult = new ActionResult[1];
            final CountDownLatch cdl = new CountDownLatch(1);
            platform_db.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform callbackPlatform, int action, Throwable error) {

                    // ACTION_USER_INFOR and ACTION_AUTHORIZING callbacks set a result and count
                    // down. Errors for other actions only print a trace.
                    if (action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING) {
                        LogUtil.info(error.getMessage());
                        actionResult[0] = loginError(error.getMessage());
                        cdl.countDown();
                    }
                    error.printStackTrace();
                }

                @Override
                public void onComplete(Platform callbackPlatform, int action, HashMap<String, Object> userInfo) {

                    // Only the user-info completion finishes the login; a completed authorization
                    // alone does not count down.
                    if (action == Platform.ACTION_USER_INFOR) {
                        // Looks the platform up again by the name in the field rather than using
                        // the callback's argument.
                        actionResult[0] = loginSuccess(ShareSDK.getPlatform(platform), context);
                        cdl.countDown();
                    }
                }

                @Override
                public void onCancel(Platform callbackPlatform, int action) {
                    if (action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING) {
                        actionResult[0] = loginCancel();
                        cdl.countDown();
                    }
                }
            });

            // 获取用户资料
            platform_db.showUser(null);
            // Waits with no timeout. The method returns only after an ACTION_USER_INFOR callback,
            // or an ACTION_AUTHORIZING error or cancel, fires.
            cdl.await();
            return actionResult[0];
        }

    }

    /**
     * 登陆错误
     */
    private ActionResult loginError(String errorInfo) {
        return new ActionResult.ActionResultBuilder()
                .setStatus(1)
                .setMessage(errorInfo)
                .build();
    }

    /**
     * 登陆被取消
     */
    private ActionResult loginCancel() {
        return new ActionResult.ActionResultBuilder()
                .setStatus(9)
                .setMessage("登陆取消")
                .build();
    }

    /**
     * 登陆成功
     */
    private ActionResult loginSuccess(Platform platform, Context context) {
        // Token and user id are read from the platform's stored account data after the user-info
        // callback.
        String token = platform.getDb().getToken();
        String userId = platform.getDb().getUserId();
        // Both lookups use the platform name that login kept in the field.
        String cmd = SharePlatform.getPlatformType(this.platform);
        String appId = SharePlatform.getAppId(context, this.platform);
        return new ActionResult.ActionResultBuilder()
                .setStatus(8)
                .setMessage("success")
                .addData("token", token)
                .addData("appId", appId)
                .addData("platformType", cmd)
                .addData("userID", userId)
                .build();
    }
}
