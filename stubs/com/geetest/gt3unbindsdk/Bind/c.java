/*
 * Stand-in for the Geetest captcha SDK's dialog class (shortened name Bind.c): no captcha can be
 * shown here, so every verification ends at once with a failure code through the listener.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;

import org.json.JSONObject;

public class c {
    /** Code reported when the captcha can't be shown. */
    public static final int UNAVAILABLE = -1;

    public c(Context context) {
    }

    /** Takes the captcha parameters (gt, challenge, success, new_captcha). */
    public void b(JSONObject params) {
    }

    /** Starts a verification; the listener gets the failure code. */
    public void a(Context context, String api1, String api2, String language, b listener) {
        if (listener != null) {
            listener.a(UNAVAILABLE);
        }
    }

    /** Sets whether the dialog may be cancelled by touching outside. */
    public void a(boolean cancelable) {
    }

    /** Shows the success state of the dialog. */
    public void d() {
    }

    /** Shows the failure state of the dialog. */
    public void e() {
    }
}
