/*
 * Router action that takes the value under the "fragment_delegate" extra. If it is a
 * support-library Fragment, the action wraps it in a FragmentLifecycleDelegate and returns that
 * under the same key with status 8. Anything else gives status 1 with no data.
 */
package com.selterel.tga.clean.lifecycle.delegate;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.Map;

public class FragmentLifecycleAction extends BaseAction{
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Map<String, Object> extras = request.getExtras();
        Object obj = extras.get("fragment_delegate");
        ActionResult actionResult;
        // A platform android.app.Fragment, a missing key or null all fail this check and get
        // status 1.
        if (obj instanceof Fragment) {
            Fragment fragment = (android.support.v4.app.Fragment) obj;
            actionResult = new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("return a fragment lifecycle : "+fragment.getClass().getSimpleName())
                    .addData("fragment_delegate",
                            new FragmentLifecycleDelegate(fragment))
                    .build();

        } else {
            actionResult = new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("the request obj is not a android.support.v4.app.Fragment")
                    .build();
        }
        return actionResult;
    }
}
