/*
 * Holds one process-wide manager that routes an object to a list of handlers owned by the caller.
 * collectHandlers appends the handlers from an optional provider to that list. dispatch wraps the
 * object as a Payload and hands it to the first handler that accepts it. flushAll then calls flush
 * on every handler in the same list.
 */
package com.selterel.clean.chain;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class ChainManager {
    private static final ChainManager instance = new ChainManager();
    public static ChainManager getInstance() {
        return instance;
    }

    private HandlerProvider provider;

    @Nullable
    public HandlerProvider getProvider() {
        return provider;
    }

    /**
     * Appends rather than replaces, so handlers already in the list come before the provider's and
     * are tried first by dispatch; nothing is added while no provider is set.
     */
    public void collectHandlers(@NonNull List<ChainHandler> handlers) {
        if (getProvider() != null) {
            handlers.addAll(provider.getHandlers());
        }
    }

    /**
     * The first match wins: with handlers [A, B] that both accept, only A.handle runs and true is
     * returned; false means none accepted, which includes an empty list, and null entries are
     * skipped.
     */
    public boolean dispatch(@NonNull List<ChainHandler> handlers, @NonNull Object data) {
        boolean handled = false;
        Payload payload;
        // A raw object is wrapped in a new Payload so handlers always get the same type; a Payload
        // passed in is used as the same instance.
        if (!(data instanceof Payload)) {
            payload = new Payload();
            payload.setData(data);
        } else {
            payload = (Payload)data;
        }
        for (ChainHandler handler : handlers) {
            if (handler == null) {
                continue;
            }
            if (handler.accept(payload)) {
                handler.handle(payload);
                handled = true;
                break;
            }
        }
        return handled;
    }

    /**
     * Every non-null handler is flushed, whether or not it handled anything in dispatch.
     */
    public void flushAll(@NonNull List<ChainHandler> handlers) {
        for (ChainHandler handler : handlers) {
            if (handler == null) {
                continue;
            }
            handler.flush();
        }
    }

    public interface HandlerProvider {

        @NonNull
        List<ChainHandler> getHandlers();
    }
}
