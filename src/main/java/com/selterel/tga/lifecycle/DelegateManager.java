/*
 * Hands out one lifecycle delegate per Activity or Fragment and caches it in static maps keyed by
 * the object's toString(). On a cache miss it asks ActionRouter, through the lifecycle contract
 * provider, to build a delegate and blocks until the reply arrives. A missing or wrongly typed
 * reply yields a do-nothing delegate that only logs a warning. Entries leave the maps only through
 * the remove methods, so each component should be removed when it ends.
 */
package com.selterel.tga.lifecycle;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.config.LifecycleContract;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.log.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * the helper class to manage the delegates
 *
 */
public class DelegateManager {

    /**
     * Keyed by toString(), so two instances with the same string form share one delegate.
     */
    private static final Map<String, ActivityDelegate> activityDelegates = new HashMap<>();

    private static final Map<String, FragmentDelegate> fragmentDelegates = new HashMap<>();

    public static ActivityDelegate getActivityDelegate(Activity activity) {
        if (activity == null) {
            // Code 3 marks a null source. This fallback is built fresh on each call and never
            // cached.
            return new DoNothingActivityDelegate(3, "the activity is null");
        }
        ActivityDelegate delegate = activityDelegates.get(activity.toString());
        if (delegate == null) {
            // Fallbacks from createActivityDelegate are cached as well, so a failed lookup is not
            // retried until removeActivityDelegate drops the entry.
            delegate = createActivityDelegate(activity);
            activityDelegates.put(activity.toString(), delegate);
        }
        return delegate;
    }

    public static FragmentDelegate getFragmentDelegate(Fragment fragment) {
        if(fragment == null) {
            return new DoNothingFragmentDelegate(3, "the fragment is null");
        }
        FragmentDelegate delegate = fragmentDelegates.get(fragment.toString());
        if (delegate == null) {
            // Caching works as for activities: a fallback stays in the map until
            // removeFragmentDelegate drops it.
            delegate = createFragmentDelegate(fragment);
            fragmentDelegates.put(fragment.toString(), delegate);
        }
        return delegate;
    }

    public static void removeFragmentDelegate(Fragment fragment) {
        if (fragment == null) {
            // A null argument only logs a warning, and an unknown key is ignored without logging.
            AppLog.logWarn("the remove source is null");
        } else if (fragmentDelegates.containsKey(fragment.toString())) {
            fragmentDelegates.remove(fragment.toString());
            AppLog.logInfo("remove the delegate " + fragment.toString());
        }
    }

    public static void removeActivityDelegate(Activity activity) {
        if (activity == null) {
            AppLog.logWarn("the remove source is null");
        } else if (activityDelegates.containsKey(activity.toString())) {
            activityDelegates.remove(activity.toString());
            AppLog.logInfo("remove the delegate " + activity.toString());
        }
    }

    private static ActivityDelegate createActivityDelegate(Activity activity) {
        // awaitPayload blocks the calling thread until the router answers. The activity goes in as
        // extra "activity_delegate", and the delegate is expected back in the result map under the
        // same key.
        ActionResponse.ResultPayload payload = ActionRouter.getInstance().executeWithStoredContext(
                new RouterRequest.RouterRequestBuilder()
                        .setProvider(LifecycleContract.contractName)
                        .setAction("activity_lifecycle")
                        .putExtra("activity_delegate", activity)
                        .build()
        ).awaitPayload();
        if (payload == null) {
            // Code 1 marks a failed or malformed router reply, as opposed to 3 for a null source.
            return new DoNothingActivityDelegate(1, "the return data is null");
        }
        Map<String, Object> map = payload.getData();
        if (map == null) {
            return new DoNothingActivityDelegate(1, "the return map is null");
        }
        Object obj = map.get("activity_delegate");
        // instanceof is false for null, so an absent key also ends in this fallback.
        if (!(obj instanceof ActivityDelegate)) {
            return new DoNothingActivityDelegate(1, "the return obj is not ActivityDelegate");
        }
        return (ActivityDelegate) obj;
    }

    private static FragmentDelegate createFragmentDelegate(Fragment fragment) {
        // Mirrors createActivityDelegate, using action "fragment_lifecycle" and key
        // "fragment_delegate" for both the request extra and the reply.
        ActionResponse.ResultPayload payload = ActionRouter.getInstance().executeWithStoredContext(
                new RouterRequest.RouterRequestBuilder()
                        .setProvider(LifecycleContract.contractName)
                        .setAction("fragment_lifecycle")
                        .putExtra("fragment_delegate", fragment)
                        .build()
        ).awaitPayload();
        if (payload == null) {
            return new DoNothingFragmentDelegate(1, "the return data is null");
        }
        Map<String, Object> map = payload.getData();
        if (map == null) {
            return new DoNothingFragmentDelegate(1, "the return map is null");
        }
        Object obj = map.get("fragment_delegate");
        if (!(obj instanceof FragmentDelegate)) {
            return new DoNothingFragmentDelegate(1, "the return obj is not FragmentDelegate");
        }
        return (FragmentDelegate) obj;
    }

}
