/*
 * Key strings shared by senders and SubscriptionAction, plus a builder that stores the listener
 * and the subscribe or unsubscribe type under those keys.
 */
package com.selterel.tga.core.router;

import com.selterel.tga.core.action.Subscriber2;

public class ObserverRouterKeys {

    public static String subscriberKey = "ObserverRouterRequest_subscriber";

    public static String unsubscriberKey = "ObserverRouterRequest_un_subscriber";

    public static String typeKey = "ObserverRouterRequest_type";
    public static String listenerKey = "ObserverRouterRequest_listener";

    public static class ObserverRequestBuilder extends RouterRequest.RouterRequestBuilder {

        public ObserverRequestBuilder setListener(Subscriber2 subscriber) {
            // The cast holds because putExtra returns this, and this is an ObserverRequestBuilder.
            return (ObserverRequestBuilder) putExtra(listenerKey, subscriber);
        }

        public ObserverRequestBuilder setType(String type) {
            return (ObserverRequestBuilder) putParam(typeKey, type);
        }
    }
}
