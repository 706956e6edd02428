/*
 * Base action for adding or removing listeners. invoke reads the listener from the request extras
 * and the operation type from the params, then calls the subclass's register or unRegister.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.ObserverRouterKeys;
import com.selterel.tga.core.router.RouterRequest;

public abstract class SubscriptionAction extends BaseAction {

    public abstract void register(Subscriber2 subscriber);

    public abstract void unRegister(Subscriber2 subscriber);

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        ActionResult result;
        // Builder-made requests always have both maps, so only the values themselves can be
        // missing.
        Object subscriberObj = request.getExtras().get(ObserverRouterKeys.listenerKey);
        String type = request.getParams().get(ObserverRouterKeys.typeKey);
        // A missing listener, or one that is not a Subscriber2, fails with status 1 before the
        // type is checked.
        if (subscriberObj instanceof Subscriber2) {
            Subscriber2 subscriber = (Subscriber2) subscriberObj;
            if (ObserverRouterKeys.subscriberKey.equals(type)) {
                register(subscriber);
            } else if (ObserverRouterKeys.unsubscriberKey.equals(type)) {
                unRegister(subscriber);
            } else {
                return new ActionResult.ActionResultBuilder()
                        .setStatus(1)
                        .setMessage("the type is error")
                        .build();
            }

            // Status 8 follows a completed register or unRegister.
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("success")
                    .build();
        } else {
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("the subscriber is not instance of MdSubscriber")
                    .build();
        }
        return result;
    }
}
