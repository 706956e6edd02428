/*
 * Builds the share library's params from a router request, starts the share on the chosen platform
 * and blocks the calling thread until the platform's listener reports back. The listener writes
 * its result into a one-slot array, then counts down a latch. Because countDown happens-before
 * await returns, the value read after await is the one the callback stored. isAsync reports true,
 * marking the action as one whose invoke waits on another thread's callback.
 */
package com.selterel.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Shares to one platform: "share_code" picks it (see SharePlatform), the other share_* params are
 * the content. Answers 8 when shared, 1 when it failed, 9 when the user cancelled.
 */
public class ShareAction extends BaseAction {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        // Always true, whatever the context or request.
        return true;
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Map<String, String> params = request.getParams();
        // A missing, empty or non-numeric share_code becomes -1 through toInt. No platform code
        // matches -1, so platformName is null and the action returns status 1 below without
        // touching the library.
        String platformName = SharePlatform.getPlatformName(toInt(params.get("share_code")));
        Platform platform = platformName == null ? null : ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return result(1, "not platform");
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // share_type goes through the same toInt, so a missing or unreadable type reaches the
        // library as -1.
        sp.setShareType(toInt(params.get("share_type")));
        sp.setTitle(params.get("share_title"));
        sp.setText(params.get("share_text"));
        sp.setUrl(params.get("share_url"));
        sp.setTitleUrl(params.get("share_title_url"));
        sp.setImageUrl(params.get("share_img_url"));
        sp.setImagePath(params.get("share_img_path"));
        sp.setSite(params.get("share_site"));

        // The anonymous listener can only capture effectively final locals, hence a one-element
        // array as the slot for the result.
        final ActionResult[] answer = new ActionResult[1];
        final CountDownLatch done = new CountDownLatch(1);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                answer[0] = result(8, "success");
                done.countDown();
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                answer[0] = result(1, error == null ? "share failed" : error.getMessage());
                done.countDown();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                answer[0] = result(9, "share cancelled");
                done.countDown();
            }
        });
        // The listener is set before share is called, so a callback fired during or right after
        // share is not missed.
        platform.share(sp);
        // Returns only after one of the three callbacks has stored its result and counted down.
        done.await();
        return answer[0];
    }

    /**
     * Trims before parsing; e.g. " 2 " gives 2, while null, "" and "abc" all give -1.
     */
    private static int toInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ActionResult result(int status, String message) {
        return new ActionResult.ActionResultBuilder().setStatus(status).setMessage(message).build();
    }
}
