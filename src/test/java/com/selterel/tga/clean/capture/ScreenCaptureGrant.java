/*
 * Prepares Robolectric so a page under test can ask for screen capture and bind its capture
 * service: consent builds the system intent the page is expected to start, and allow makes that
 * intent resolvable and registers the service's binder ahead of time.
 */
package com.selterel.tga.clean.capture;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen-capture tests: the system's screen-capture consent screen, and the page's
 * service, bound once the page starts it.
 */
public final class ScreenCaptureGrant {

    private ScreenCaptureGrant() {
    }

    /** The system's consent screen the page asks for. */
    public static Intent consent(Application app) {
        return app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
    }

    /**
     * Must run before the page starts: it adds a resolve entry so starting the consent intent
     * finds an activity, creates the service, and maps its onBind binder to the component so a
     * later bindService returns that binder.
     */
    public static <S extends Service> S allow(Application app, Class<S> serviceType) {
        Intent consent = consent(app);
        ResolveInfo consentScreen = new ResolveInfo();
        consentScreen.activityInfo = new ActivityInfo();
        consentScreen.activityInfo.packageName = "com.android.systemui";
        consentScreen.activityInfo.name = "MediaProjectionPermissionActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(consent, consentScreen);
        S service = Robolectric.buildService(serviceType).create().get();
        IBinder binder = service.onBind(new Intent(app, serviceType));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceType), binder);
        return service;
    }
}
