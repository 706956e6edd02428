/*
 * Asks the "pushmainprovider" router provider to restart the JS side with a bundle and turns its
 * reply into a yes or no, never letting a failure escape.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;

public class AppRestart {
    /**
     * Sends the bundle to the "js_restart" action of "pushmainprovider" and parses the "result"
     * string. A missing result or any exception gives false.
     */
    public static boolean restartIfRestored(Bundle bundle) {
        boolean restarted = false;
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a null or any
            // other header value counts as not restarted.
            restarted = Boolean.parseBoolean(ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                    .setProvider("pushmainprovider")
                    .setAction("js_restart")
                    .putExtra("data", bundle)
                    .build()).awaitPayload().getHeaders().get("result"));

        } catch (Exception e) {
        }
        return restarted;
    }
}
