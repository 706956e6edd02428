/*
 * Routes Android lifecycle events to a LifecycleObject. The lifecycle runtime calls callMethods
 * for each event, and each of the six standard events invokes the receiver method with the same
 * name. When a MethodCallsLogger is shared across adapters for one event, it keeps a method from
 * running twice.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LifecycleObject_LifecycleAdapter implements GeneratedAdapter {
    final LifecycleObject mReceiver;

    LifecycleObject_LifecycleAdapter(LifecycleObject receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass reaches no receiver method.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // A null logger lets every call through; otherwise approveCall answers false for a
                // name already run, e.g. onCreate reached through a second adapter.
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    this.mReceiver.onCreate();
                }

            } else if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }

            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }

            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    this.mReceiver.onPause();
                }

            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onStop", 1)) {
                    this.mReceiver.onStop();
                }

            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }

            }
        }
    }
}
