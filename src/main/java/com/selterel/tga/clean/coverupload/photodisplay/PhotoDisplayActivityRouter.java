/*
 * A lazily created singleton that opens PhotoDisplayActivity for a result, using whatever request
 * code was last set on the shared instance. setRequestCode and both start methods return the
 * router, so calls can be chained.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PhotoDisplayActivityRouter implements com.prinerex.andjump.api.Injector {
    private static final String className = PhotoDisplayActivity.class.getCanonicalName();
    /**
     * Defaults to -1, which Android treats as not expecting a result. The value stays on the
     * singleton between launches until it is set again.
     */
    private int requestCode = -1;
    private static PhotoDisplayActivityRouter instance;

    private PhotoDisplayActivityRouter() {
    }

    @Override
    public boolean toInject(Object o) {
        return true;
    }

    @Override
    public Class getKey() {
        return PhotoDisplayActivity .class;
    }

    public static PhotoDisplayActivityRouter getInstance() {
        if (instance == null) {
            instance = new PhotoDisplayActivityRouter();
        }
        return instance;
    }

    public PhotoDisplayActivityRouter setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent createIntent(Context context) {
    return new Intent(context, PhotoDisplayActivity.class);
    }

    public PhotoDisplayActivityRouter start(Context context) {
        Intent intent = createIntent(context);
        // A context that is not an Activity launches nothing, because startActivityForResult
        // exists only on Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, this.requestCode);
        }
        return this;
    }

    public PhotoDisplayActivityRouter startFromActivity(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivityForResult(intent, this.requestCode);
        return this;
    }

    }
