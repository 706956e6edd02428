/*
 * Router action that always answers with status 2 and an "appVersion" header. The header holds the
 * fixed string "4.5.7" when the request has params, and an empty string otherwise.
 */
package com.selterel.tga.clean.md;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class PushVersionAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // The params' contents are not read; only their presence decides which header value is
        // returned.
        if (request != null && request.getParams() != null) {
            return new ActionResult.ActionResultBuilder()
                    .setStatus(2)
                    .addHeader("appVersion", "4.5.7").build();
        } else {
            return new ActionResult.ActionResultBuilder()
                    .setStatus(2)
                    .addHeader("appVersion", "").build();
        }
    }

}
