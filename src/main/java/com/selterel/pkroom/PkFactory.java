/*
 * Keeps one shared factory that builds a PK panel callback by reflection from a stored class,
 * opens its page for the given context and user id, and returns it.
 */
package com.selterel.pkroom;

import android.content.Context;

import com.selterel.pkroom.pk.callback.PkPanelCallback;

public class PkFactory {

    private Class<? extends PkPanelCallback> presenterClass;

    private static PkFactory instance = new PkFactory();

    public static PkFactory getInstance() {
        return instance;
    }

    public PkPanelCallback create(Context context, String uid) {
        if (presenterClass != null) {
            try {
                // Needs an accessible no-argument constructor; if creation fails, the trace is
                // printed and null is returned, the same result as when no class is stored.
                PkPanelCallback callback = presenterClass.newInstance();
                callback.openPage(context, uid);
                return callback;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
