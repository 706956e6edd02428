/*
 * Keeps a list of router subscribers and fans each React event out to them as a request carrying
 * eventName and eventParams params.
 */
package cn.calvavel.sdk.react.action;

import com.selterel.tga.core.action.Subscriber2;
import com.selterel.tga.core.action.SubscriptionAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.LinkedList;

import javax.inject.Inject;

public class ReactEventObserverAction extends SubscriptionAction {

    private LinkedList<Subscriber2> subscribers = new LinkedList();

    @Inject
    public ReactEventObserverAction() {
    }

    @Override
    public void register(Subscriber2 subscriber) {
        // Registering an equal subscriber twice is ignored, so each one gets an event once;
        // unRegister removes the first equal entry.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void unRegister(Subscriber2 subscriber) {
        if (subscribers.contains(subscriber)) {
            subscribers.remove(subscriber);
        }
    }

    public void postEvent(String eventName,String eventParams) {
        for (Subscriber2 subscriber : subscribers) {
            // Null entries are skipped, and subscribers are called in registration order on the
            // caller's thread.
            if (subscriber != null) {
                subscriber.invoke(new RouterRequest.RouterRequestBuilder()
                        .putParam("eventName", eventName)
                        .putParam("eventParams", eventParams)
                        .build());
            }
        }
    }


}
