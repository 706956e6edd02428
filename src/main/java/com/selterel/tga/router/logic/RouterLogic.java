/*
 * Keeps one table from page name to activity class, filled by the register action and read by the
 * router action. Both actions are registered with ActionRouter when the module is created. A page
 * must be registered before it is routed to, and an unknown name returns a status instead of
 * throwing. Both actions lock the map around every access, so registering and routing never touch
 * it at the same time.
 */
package com.selterel.tga.router.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.tga.core.ActionRegistry;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.Module;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Page routing: registers the "RouterContract" provider. Its "register" action adds the pages of
 * the extra "routeMap" (page name to activity), its "router" action opens the page named by the
 * param "url" with the extra "bundle", the param "flags" and, for an activity context, the param
 * "requestCode".
 */
public class RouterLogic extends Module {

    public static final String PROVIDER = "RouterContract";

    /**
     * Shared by both actions and guarded by its own monitor. A later registration of a name
     * replaces the earlier class.
     */
    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers both actions under PROVIDER. Callers pick an action by the names 'register'
        // and 'router'.
        ActionRouter.getInstance().register(PROVIDER, new ActionRegistry() {
            @Override
            public void registerActions() {
                addAction("register", new RegisterAction());
                addAction("router", new RouteAction());
            }
        });
    }

    private class RegisterAction extends BaseAction {
        @Override
        @SuppressWarnings("unchecked")
        public ActionResult invoke(Context context, RouterRequest request) {
            Object routeMap = request.getExtras().get("routeMap");
            // A missing or non-Map extra ends here with status 1 and changes nothing.
            if (!(routeMap instanceof Map)) {
                return new ActionResult.ActionResultBuilder().setStatus(1).setMessage("no routeMap").build();
            }
            synchronized (routes) {
                // The cast is unchecked: keys and values are not inspected, so a wrong entry
                // surfaces only when it is routed to.
                routes.putAll((Map<String, Class<? extends Activity>>) routeMap);
            }
            return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("success").build();
        }
    }

    private class RouteAction extends BaseAction {
        @Override
        public ActionResult invoke(Context context, RouterRequest request) {
            String url = request.getParams().get("url");
            Class<? extends Activity> target;
            synchronized (routes) {
                // The lookup runs under the same lock as putAll, so a route never reads the map
                // mid-update. A null url finds nothing unless null was registered.
                target = routes.get(url);
            }
            if (target == null) {
                // An unregistered page returns status 2 with the url in the message, e.g. 'null
                // not register' when the url param is absent.
                return new ActionResult.ActionResultBuilder().setStatus(2).setMessage(url + " not register").build();
            }
            Intent intent = new Intent(context, target);
            Object bundle = request.getExtras().get("bundle");
            // Only a Bundle extra is copied onto the intent; a 'bundle' extra of any other type is
            // ignored.
            if (bundle instanceof Bundle) {
                intent.putExtras((Bundle) bundle);
            }
            String flags = request.getParams().get("flags");
            if (!TextUtils.isEmpty(flags)) {
                // flags is a decimal int parsed with Integer.parseInt, e.g. '268435456' adds
                // FLAG_ACTIVITY_NEW_TASK. A non-numeric value throws NumberFormatException out of
                // invoke.
                intent.addFlags(Integer.parseInt(flags));
            }
            String requestCode = request.getParams().get("requestCode");
            // A result can only be requested from an Activity. For any other context requestCode
            // is ignored and the page is started plainly.
            if (context instanceof Activity && !TextUtils.isEmpty(requestCode)) {
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(requestCode));
            } else {
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("success").build();
        }
    }
}
