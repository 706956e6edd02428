/*
 * Keeps platform app ids and secrets in two static maps shared by every instance and filled by the
 * constructor. onCreate pushes each id and its matching secret to the share library and registers
 * the share, login and install-check actions with the router under PROVIDER. Ids and secrets pair
 * up by platform name, and only names that have an id are sent. Only entries supplied before
 * onCreate runs reach the library.
 */
package com.selterel.share;

import cn.sharesdk.framework.ShareSDK;

import com.selterel.share.login.CheckApkInstallAction;
import com.selterel.share.login.ThirdLoginAction;
import com.selterel.tga.core.ActionRegistry;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * The share module: registers the app ids and secrets of the share platforms (by platform name)
 * with the share library and offers sharing, third-party login and the install check through the
 * router as "sharecontract".
 */
public class ShareLogic extends Module {

    public static final String PROVIDER = "sharecontract";

    /**
     * Static, so a later instance adds to these entries and overwrites any with the same name.
     * appIds is the lock for both maps.
     */
    private static final Map<String, String> appIds = new HashMap<>();
    private static final Map<String, String> appSecrets = new HashMap<>();

    public ShareLogic(Map<String, String> secrets, Map<String, String> ids) {
        synchronized (appIds) {
            if (ids != null) {
                appIds.putAll(ids);
            }
            if (secrets != null) {
                appSecrets.putAll(secrets);
            }
        }
    }

    /**
     * Read by SharePlatform.getAppId. Null for a platform no constructor supplied.
     */
    static String getAppId(String platformName) {
        synchronized (appIds) {
            return appIds.get(platformName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (appIds) {
            for (Map.Entry<String, String> id : appIds.entrySet()) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("AppId", id.getValue());
                // A platform that has an id but no secret is sent a null AppSecret.
                info.put("AppSecret", appSecrets.get(id.getKey()));
                ShareSDK.setPlatformDevInfo(id.getKey(), info);
            }
        }
        ActionRouter.getInstance().register(PROVIDER, new ActionRegistry() {
            @Override
            public void registerActions() {
                addAction("share", new ShareAction());
                addAction("thirdlogin", new ThirdLoginAction());
                addAction("checkinstall", new CheckApkInstallAction());
            }
        });
    }
}
