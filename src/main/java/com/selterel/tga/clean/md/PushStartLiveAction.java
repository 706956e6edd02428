/*
 * Router action that forwards the "pushStartLiveArgs" string parameter by posting a StartLiveEvent
 * on the default EventBus. The args fall back to an empty string when the request or parameter is
 * absent.
 */
package com.selterel.tga.clean.md;

import android.content.Context;

import com.selterel.tga.clean.event.StartLiveEvent;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import org.greenrobot.eventbus.EventBus;

public class PushStartLiveAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        String startLiveArgs = "";
        if (request != null && request.getParams() != null && request.getParams().containsKey("pushStartLiveArgs"))
            startLiveArgs = (String) request.getParams().get("pushStartLiveArgs");
        EventBus.getDefault().post(new StartLiveEvent(startLiveArgs));
        // No ActionResult is built; posting the event is the only outcome.
        return null;
    }
}
