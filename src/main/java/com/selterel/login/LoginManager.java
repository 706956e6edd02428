/*
 * Runs a third-party login through ShareSDK and turns the result into an OauthUserInfo for the
 * registered LoginCallback. authorize resolves the platform name, drops any still-valid
 * authorization, sets SSO, attaches a listener and requests user info. The listener turns each
 * user-info outcome into a Message (what 1, 2 or 3) and calls handleMessage directly, without
 * posting through a Handler, so it runs on whatever thread invokes the listener. handleMessage
 * finds the platform through the platformName field stored by authorize, so results are converted
 * using the platform from the latest authorize call. Call setCallback before authorize.
 */
package com.selterel.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selterel.login.data.OauthUserInfo;
import com.selterel.login.data.PlatformDbConverter;
import com.selterel.login.exception.ShareSdkException;
import com.selterel.share.SharePlatform;

import java.util.HashMap;

/**
 * Des: 第三方登录操作类，实际没有实现登录接口，仅负责处理第三方返回数据后封装成公司所用数据
 */
public class LoginManager implements Handler.Callback {
    private Context context;
    private LoginCallback callback;
    private String platformName;

    public LoginManager(Context context) {
        // Keeps the application context instead of the one passed in, so the manager does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void authorize(final int platformType) {
        // 0: 微信
        if (platformType == 0 && !SharePlatform.checkPlatformInstall(context, platformType)) {
            Message message = new Message();
            message.what = 2;
            message.obj = new ShareSdkException("没有安装微信");
            handleMessage(message);
            return;
        }
        platformName = SharePlatform.getPlatformName(platformType);
        // For an unknown platform type, it returns silently and the callback never fires.
        if (platformName == null) return;

        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null) {
            // Drops the existing valid authorization so that this call starts a fresh login
            // instead of reusing it.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            // SSOSetting gets true only for type 0 and false for every other type.
            if (platformType == 0) {
                platform.SSOSetting(true);
            } else {
                platform.SSOSetting(false);
            }
            platform.setPlatformActionListener(new PlatformActionListener() {

                // 8: 获取用户信息
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                    Log.d("loginapi","onComplete"+action);
                    // Other actions are only logged. The success message packs the platform name
                    // and the raw data into a two-element array, in the order case 3 unpacks it.
                    if (action == 8) {
                        Message message = new Message();
                        message.what = 3;
                        message.arg2 = action;
                        message.obj = new Object[] {platform.getName(), data};
                        handleMessage(message);
                    }
                }
                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    Log.d("loginapi","onError"+action);
                    if (action == 8) {
                        Message message = new Message();
                        message.what = 2;
                        message.arg2 = action;
                        message.obj = t;
                        handleMessage(message);
                    }
                    // The stack trace is printed for every error, whether or not it was forwarded.
                    t.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Log.d("loginapi","onCancel"+action);
                    if (action == 8) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg2 = action;
                        message.obj = platform;
                        handleMessage(message);
                    }
                }
            });
            // Starts the request; results arrive only through the listener set just above.
            platform.showUser(null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false and quietly ignores unknown what codes.
        switch (msg.what) {
            case 1: {
                // 取消
                if (callback != null)
                    callback.onCancel();
            }
            break;
            case 2: {
                // 失败
                Throwable t = (Throwable) msg.obj;
                if (callback != null) {
                    callback.onError(t);
                }
            }
            break;
            case 3: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> data = (HashMap<String, Object>) objs[1];

                // Looks the platform up by the field set in authorize, not by the name carried in
                // the message.
                Platform p = ShareSDK.getPlatform(platformName);
                // If the platform is missing, onComplete still fires, with null user info
                // alongside the raw data.
                OauthUserInfo userInfo = (p != null) ? PlatformDbConverter.toUserInfo(p.getDb()) : null;
                if (userInfo != null) {
                    userInfo.setPlatformType(SharePlatform.getPlatformType(platformName));
                    userInfo.setAppId(SharePlatform.getAppId(context, platformName));
                }

                if (callback != null) {
                    callback.onComplete(userInfo, data);
                }
            }
            break;
            default: break;
        }
        return false;
    }

    /**
     * Call when the receiver goes away, so later ShareSDK results are not delivered to it.
     */
    public void clearCallback() {
        this.callback = null;
    }



}
