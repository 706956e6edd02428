/*
 * Asks the router's "pushmainprovider" provider to run its "js_restart" action, passing the given
 * bundle under "data". It then turns the "result" header of the response payload into a boolean,
 * and any exception along the way yields false.
 */
package com.selterel.tga.clean.e;

import android.os.Bundle;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;

public class MainProviderRestart {
    public static boolean sendJsRestart(Bundle args) {
        boolean result = false;
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
            // header or any other text gives false.
            result = Boolean.parseBoolean((String) ActionRouter.getInstance().executeWithStoredContext(
                    new RouterRequest.RouterRequestBuilder()
                            .setProvider("pushmainprovider")
                            .setAction("js_restart")
                            .putExtra("data", args).build()).awaitPayload().getHeaders().get("result"));
        } catch (Exception ignored) {

        }
        return result;
    }
}
