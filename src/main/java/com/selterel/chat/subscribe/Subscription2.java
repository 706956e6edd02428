/*
 * Cancellable handle; add attaches further handles to it.
 */
package com.selterel.chat.subscribe;

public interface Subscription2 {

    void unsubscribe();

    void add(Subscription2 subscription2);
}
