/*
 * Router action that takes the value under the "activity_delegate" extra. If it is an Activity,
 * the action wraps it in an ActivityLifecycleDelegate and returns that in the result data under
 * the same key, with status 8. Any other value gives status 1 and no data.
 */
package com.selterel.tga.clean.lifecycle.delegate;

import android.app.Activity;
import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.Map;

public class ActivityLifecycleAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        Map<String, Object> extras = routerRequest.getExtras();
        // A missing key yields null, and null fails instanceof, so it takes the status-1 branch.
        Object obj = extras.get("activity_delegate");
        ActionResult actionResult;
        if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            actionResult = new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("return a activity lifecycle : " + activity.getClass().getSimpleName())
                    .addData("activity_delegate", new ActivityLifecycleDelegate(activity))
                    .build();
        } else {
            actionResult = new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("the request obj  not instanceof android.support.app.Activity")
                    .build();
        }
        return actionResult;
    }

}
