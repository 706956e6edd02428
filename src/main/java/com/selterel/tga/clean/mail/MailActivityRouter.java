/*
 * Lazily created shared instance that builds the MailActivity intent and starts it with the last
 * request code that was set. toInject and getKey tie this class to MailActivity for the Injector
 * contract it implements.
 */
package com.selterel.tga.clean.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts MailActivity, for a result when a request code is set on the shared instance.
 */
public class MailActivityRouter implements com.prinerex.andjump.api.Injector {
    /**
     * -1: startActivityForResult then behaves like startActivity.
     */
    private int requestCode = -1;
    private static MailActivityRouter instance;

    private MailActivityRouter() {
    }

    @Override
    public boolean toInject(Object o) {
        return o instanceof MailActivity;
    }

    @Override
    public Class getKey() {
        return MailActivity.class;
    }

    public static MailActivityRouter getInstance() {
        if (instance == null) {
            instance = new MailActivityRouter();
        }
        return instance;
    }

    /**
     * The code stays on the shared instance after start, so a later caller that sets none reuses
     * the previous code.
     */
    public MailActivityRouter setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, MailActivity.class);
    }

    /**
     * Only an Activity context starts the screen.
     */
    public MailActivityRouter start(Context context) {
        Intent intent = createIntent(context);
        // Any other context, such as the application context, gets neither a start nor an error.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }
}
