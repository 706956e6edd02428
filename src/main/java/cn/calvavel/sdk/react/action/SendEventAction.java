/*
 * Passes an event name and a string payload from a router request's extras to the JavaScript
 * JsInvokeManager module of the current React context.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.module.JsInvokeManager;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.span.LogUtil;

public class SendEventAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest message) throws Exception {
        // The extras are read outside the try, so missing extras or non-String values throw out of
        // invoke.
        String eventName = (String) message.getExtras().get("eventName");
        String eventParams = (String) message.getExtras().get("eventParams");
        // Any failure inside the try, such as there being no current React context yet, is logged
        // and swallowed, and success is still returned.
        try {
            PushReactLogic.getInstance().getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext().getCatalystInstance()
                    .getJSModule(JsInvokeManager.class).sendEvent(eventName, eventParams);
        }catch (Exception e){
            LogUtil.print(e);
        }

        return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("success").build();
    }

}
