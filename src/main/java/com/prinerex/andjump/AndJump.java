/*
 * Keeps a static registry of Injector objects keyed by the class each one reports. inject
 * dispatches on the exact runtime class of its argument. If no injector is registered for that
 * class, or the argument is null, inject returns false without doing anything.
 */
package com.prinerex.andjump;

import com.prinerex.andjump.api.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndJump {

    private static final Map<Class, Injector> injectors;

    static {

        injectors = new HashMap<>();
    }

    private static boolean ready;

    /**
     * The generated injectors print the failures of their extras only in debug.
     */
    private static boolean debug;

    public static boolean inject(Object object) {

        if (object == null) {
            return false;
        }

        // The lookup uses the exact class, so an instance of a subclass finds nothing unless an
        // injector is registered under that subclass.
        Injector injector = injectors.get(object.getClass());

        if (injector == null) {
            return false;
        }

        return injector.toInject(object);
    }

    public static void register(Injector injector) {

        if (injector == null) {
            return;
        }

        Class key = injector.getKey();

        // Registering a second injector with the same key replaces the first one.
        injectors.put(key, injector);
    }

    public static void registerAll(List<Injector> injectorList) {

        if (injectorList == null || injectorList.size() == 0) {
            return;
        }

        for (Injector injector : injectorList) {
            register(injector);
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isDebug() {
        return debug;
    }
}
