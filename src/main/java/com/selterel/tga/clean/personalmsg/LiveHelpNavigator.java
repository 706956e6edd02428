/*
 * Launches LiveHelpActivity through one shared navigator, which also acts as an Injector keyed by
 * that activity class and accepts every object it is offered. Callers get it with getInstance and
 * then call start or startForResult; both return the navigator so calls can be chained.
 */
package com.selterel.tga.clean.personalmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.Injector;

public class LiveHelpNavigator implements Injector {

    /**
     * Stays -1 here, and Android treats a negative request code as a plain launch, so no result
     * ever reaches onActivityResult.
     */
    private int requestCode;
    private static final String className = LiveHelpActivity.class.getCanonicalName();
    private static LiveHelpNavigator instance;
    private LiveHelpNavigator() {
        this.requestCode = -1;
    }

    @Override
    public boolean toInject(Object o) {
        return true;
    }

    @Override
    public Class getKey() {
        return LiveHelpActivity.class;
    }

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static LiveHelpNavigator getInstance(){
        if( null == instance ){
            instance = new LiveHelpNavigator();
        }
        return instance;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, LiveHelpActivity.class);
    }

    public LiveHelpNavigator start(Context context) {
        Intent intent = createIntent(context);
        // A context that is not an Activity launches nothing, but the navigator is still returned.
        if( context instanceof Activity ) {
            ( (Activity)context ).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    public LiveHelpNavigator startForResult(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivityForResult(intent, requestCode);
        return this;
    }

}
