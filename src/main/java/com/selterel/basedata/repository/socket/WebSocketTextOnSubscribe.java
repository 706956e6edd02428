/*
 * Adapts one WebSocket's text frames into an Rx stream. Each subscription registers its own
 * listener, and that listener forwards every text message to onNext. It never calls onCompleted or
 * onError, so the stream ends only when the subscriber unsubscribes, which removes that listener.
 */
package com.selterel.basedata.repository.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class WebSocketTextOnSubscribe implements Observable.OnSubscribe<String> {
    private WebSocket source;

    public WebSocketTextOnSubscribe(WebSocket source) {
        this.source = source;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        emitTextMessages(subscriber);
    }

    public void emitTextMessages(final Subscriber<? super String> subscriber) {
        final WebSocketAdapter adapter = new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String message) throws Exception {
                super.onTextMessage(websocket, message);
                // Runs on the socket library's reading thread; downstream operators see items on
                // that thread unless they switch.
                subscriber.onNext(message);
            }
        };
        source.addListener(adapter);
        // MainThreadSubscription runs onUnsubscribe on the Android main thread, posting it there
        // if unsubscribing happens elsewhere.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                source.removeListener(adapter);
            }
        });
    }
}
