/*
 * Builds the JSON payloads for a screen's resume and pause and hands them to
 * PushReactLogic.sendEventToRN as screenOnResumeAction and screenOnPauseAction. Each payload
 * carries the caller's screenID so the React side can tell screens apart.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactEmitter {

    private AccountContract accountCache;

    public ReactEmitter(AccountContract accountCache) {
        this.accountCache = accountCache;
    }

    public void sendReactResumeEvent(String UUID) {
        JSONObject jsonObject = new JSONObject();
        try {
            // accountInfo is added only while logged in, as a Gson string nested inside the JSON,
            // e.g. {"isLogin":true,"accountInfo":"{...}","screenID":"…"}; when logged out the
            // payload is {"isLogin":false,"screenID":"…"}.
            jsonObject.put("isLogin", accountCache.isLogin());
            if (accountCache.isLogin()) {
                jsonObject.put("accountInfo", PushReactLogic.getInstance().getGson().toJson(accountCache.getUserInfo()));
            }
            jsonObject.put("screenID", UUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even after a JSONException, carrying whatever keys were put before it.
        PushReactLogic.getInstance().sendEventToRN("screenOnResumeAction", jsonObject.toString());
    }

    public void sendReactPauseEvent(String UUID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screenID", UUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushReactLogic.getInstance().sendEventToRN("screenOnPauseAction", jsonObject.toString());

    }

}
