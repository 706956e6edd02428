/*
 * Answers a router request with whether the platform named by the platform_code extra is
 * installed, as a boolean under "result" with status 8; a request with no params gets status 1 and
 * a message, built from the resultCode and infoMsg fields.
 */
package com.selterel.share.login;

import android.content.Context;

import com.selterel.share.SharePlatform;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * Description :检测平台是否安装
 */
public class CheckApkInstallAction extends BaseAction {

    private int resultCode;
    private String infoMsg;

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        if (request.getParams() == null) {
            infoMsg = "the request data is null";
            resultCode = 1;
        } else {
            // The cast unboxes, so a missing platform_code extra throws and the exception leaves
            // invoke.
            int platformCode = (int) request.getExtras().get("platform_code");
            boolean isInstall = SharePlatform.checkPlatformInstall(context, platformCode);
            return new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .addData("result", isInstall)
                    .setMessage("success")
                    .build();
        }
        return new ActionResult.ActionResultBuilder()
                .setStatus(resultCode)
                .setMessage(infoMsg)
                .build();
    }
}
