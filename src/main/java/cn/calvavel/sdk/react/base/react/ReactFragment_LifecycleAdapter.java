/*
 * Relays lifecycle events to the annotated methods of a ReactFragment: ON_CREATE, ON_PAUSE and
 * ON_RESUME call create(), pause() and resume(), and every other event is ignored.
 */
package cn.calvavel.sdk.react.base.react;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class ReactFragment_LifecycleAdapter implements GenericLifecycleObserver {

    final ReactFragment mReceiver;

    ReactFragment_LifecycleAdapter(ReactFragment receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        if (event == Lifecycle.Event.ON_CREATE) {
            mReceiver.create();
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            mReceiver.pause();
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            mReceiver.resume();
        }

    }

    /**
     * Returns the fragment passed to the constructor.
     */
    public Object getReceiver() {
        return mReceiver;
    }
}
