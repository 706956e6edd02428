/*
 * Drives a verification widget, and init must create the binding object before verify, or verify
 * reports failure at once. verify loads the challenge and gt values as a JSON parameter object and
 * starts the widget with a callback. Outcomes go through dispatchResult, which calls the
 * registered Callback2 or, with none set, posts a VerifyResultEvent on the default EventBus.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.geetest.gt3unbindsdk.Bind.b;
import com.geetest.gt3unbindsdk.Bind.c;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GeetestVerifier {

    private c geetestBind;
    private Callback2 listener;

    /**
     * Does nothing until init has created the binding object.
     */
    private void setBindActive(boolean active) {
        if (geetestBind != null) {
            if (active) {
                geetestBind.d();
            } else {
                geetestBind.e();
            }
        }
    }

    public void init(Context context) {
        geetestBind = new c(context);
    }

    public void verify(Context context, String challenge, String gt) {
        if (geetestBind == null) {
            dispatchResult(false, null);
            return;
        }
        geetestBind.b(buildParams(challenge, gt));
        geetestBind.a(context, "", "", null, new b() {
            @Override
            public void a(JSONObject result) {

            }

            @Override
            public void a(boolean isSuccess, String res) {
                // A false outcome here reports nothing; only success is forwarded, with the
                // returned string as the value.
                if (isSuccess) {
                    setBindActive(true);
                    dispatchResult(true, res);
                }
            }

            @Override
            public void a(String err) {

            }

            // Inside the callback, this override and the c(String) one below are the only ones
            // that report failure, each time with a null value.
            @Override
            public void a(int arg0) {
                dispatchResult(false, null);
            }

            @Override
            public void b(String result) {

            }

            @Override
            public void b(JSONObject result) {

            }

            @Override
            public Map<String, String> b() {
                return null;
            }

            @Override
            public boolean c() {
                return true;
            }

            @Override
            public void c(String err) {
                dispatchResult(false, null);
            }

            @Override
            public void a() {
            }

            @Override
            public Map<String, String> d() {
                return null;
            }
        });
        geetestBind.a(false);
    }

    private void dispatchResult(boolean success, String value) {
        if (listener != null) {
            listener.onResult(success, value);
        } else {
            // The event constructor takes the message first, so value and success are passed in
            // the reverse order of this method's parameters.
            EventBus.getDefault().post(new VerifyResultEvent(value, success));
        }
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    private JSONObject buildParams(String challenge, String gt) {
        JSONObject res_json = new JSONObject();
        // Every entry is stored as a string, with success as "1" and new_captcha as "true".
        putSafe(res_json, "success", String.valueOf(1));
        putSafe(res_json, "challenge", challenge);
        putSafe(res_json, "gt", gt);
        putSafe(res_json, "new_captcha", "true");
        return res_json;
    }

    /**
     * JSONObject.put returns the same object, so the reassignment keeps the reference; on a
     * JSONException the key is simply left out.
     */
    public JSONObject putSafe(JSONObject json, String key, String val) {
        try {
            json = json.put(key, val);
        } catch (JSONException jsone) {
            // do nothing
        }
        return json;
    }

    public interface Callback2 {
        void onResult(boolean success, String value);
    }
}
