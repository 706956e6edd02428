/*
 * Forwards a location update from a router request to React Native as a push_location event whose
 * payload is a JSON object with location_str and isOpen.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest message) throws Exception {
        ActionResult actionResult;
        // A null message or null params yields status 2 and sends nothing; otherwise status 8 is
        // returned after sending.
        if (message == null || message.getParams() == null) {
            actionResult = new ActionResult.ActionResultBuilder().setStatus(2).build();
        } else {
            String location_str = "";
            boolean isOpen = false;
            if (message.getParams().containsKey("location_str")) {
                location_str = message.getParams().get("location_str");
            }
            if (message.getParams().containsKey("isOpen")) {
                // Missing keys keep the defaults "" and false, and Boolean.valueOf is true only
                // for "true" in any case. Example: location_str x and isOpen TRUE give
                // {"location_str":"x","isOpen":true}.
                isOpen = Boolean.valueOf(message.getParams().get("isOpen"));
            }
            PushReactLogic.getInstance().sendEventToRN("push_location",getLocationJson(location_str,isOpen).toString());
            actionResult = new ActionResult.ActionResultBuilder().setStatus(8).build();
        }
        return actionResult;

    }

    public JSONObject getLocationJson(String location_str,boolean isOpen){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location_str",location_str);
            jsonObject.put("isOpen",isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
