/*
 * Collects subscriptions so that one unsubscribe cancels them all in insertion order and then
 * forgets them. Null and already-held entries are skipped.
 */
package com.selterel.chat.subscribe;

import java.util.ArrayList;
import java.util.List;

public class CompositeSubscription2 implements Subscription2 {
    private List<Subscription2> subscriptions = new ArrayList<>();


    @Override
    public void add(Subscription2 subscription) {
        if(subscription != null && !subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void unsubscribe() {
        for(Subscription2 subscription : subscriptions){
            subscription.unsubscribe();
        }
        // The list is cleared after the loop, so a second unsubscribe does nothing.
        subscriptions.clear();
    }
}
