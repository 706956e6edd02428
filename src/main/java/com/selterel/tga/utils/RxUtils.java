/*
 * Replaces a CompositeSubscription once it has been unsubscribed, because such a composite at once
 * unsubscribes anything added to it. A live composite is returned unchanged, and null yields a new
 * one.
 */
package com.selterel.tga.utils;

import rx.subscriptions.CompositeSubscription;

public class RxUtils {

    /**
     * The given composite while it still takes subscriptions, else a new one.
     */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }
}
