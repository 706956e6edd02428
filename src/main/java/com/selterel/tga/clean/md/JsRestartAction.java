/*
 * Router action that restarts the app when asked. If the request's extras hold a Bundle under
 * "data", it starts the splash activity in a new task, finishes the tracked activities and kills
 * its own process. Otherwise it does nothing but build a status-8 result whose "result" header is
 * "false", where the restart path sets it to "true".
 */
package com.selterel.tga.clean.md;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selterel.tga.clean.splash.SplashActivity;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.log.ActivityStack;

public class JsRestartAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        ActionResult result;
        Bundle bundle = null;
        // Only whether a Bundle exists under "data" matters, because its contents are never read.
        // A non-Bundle value under that key fails the cast with ClassCastException.
        if (request != null && request.getExtras() != null && request.getExtras().containsKey("data")) {
            bundle = (Bundle) request.getExtras().get("data");
        }
        if (bundle != null) {
            // Relaunch from the splash screen, then kill the current process
            Intent intent = new Intent(context, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ActivityStack.finishAllActivities(false);
            android.os.Process.killProcess(android.os.Process.myPid());
            result = new ActionResult
                    .ActionResultBuilder()
                    .setStatus(8)
                    .addHeader("result", "true")
                    .build();
        } else {
            // A null request, missing extras or a missing Bundle all end here, with the same
            // status 8 as the restart path.
            result = new ActionResult
                    .ActionResultBuilder()
                    .setStatus(8)
                    .addHeader("result", "false")
                    .build();
        }
        return result;
    }
}
