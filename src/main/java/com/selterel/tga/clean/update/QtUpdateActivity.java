/*
 * Carries a VersionInfo into UpdateActivity. The builder stores it in a serializable ArgsData,
 * createIntent puts that under the UpdateActivity class name as the extra key, and inject reads it
 * back into the activity's versionInfo field. When that extra is absent, getArgs falls back to
 * reading a versionInfo value from the intent through BundleHelper. The builder is one static
 * instance whose ArgsData is replaced on every getBuilder call, so two builder chains must not be
 * interleaved.
 */
package com.selterel.tga.clean.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtUpdateActivity implements Injector {
    private final static String updateActivityKey = UpdateActivity.class.getCanonicalName();
    private ArgsData argsData;
    /**
     * Stays -1 within this class, and startActivityForResult with a negative request code acts as
     * a plain start that delivers no result.
     */
    private int requestCode = -1;
    private static QtUpdateActivity instance;

    private QtUpdateActivity(){

    }

    @Override
    public boolean toInject(Object object) {
        if (object == null || !(object instanceof UpdateActivity)) return false;
        inject((UpdateActivity) object);
        return true;
    }

    @Override
    public Class getKey() {
        return UpdateActivity.class;
    }

    public static ArgsData getArgs(Intent intent) {
        if (intent != null && intent.getSerializableExtra(updateActivityKey) != null) {
            return (ArgsData) intent.getSerializableExtra(updateActivityKey);
        } else {
            return buildArgsFromIntent(intent);
        }
    }

    public static void inject(UpdateActivity caller) {
        if (caller == null) {
            return;
        }
        ArgsData argsData = getArgs(caller.getIntent());
        // Only setVersionInfo sets isQtVersionInfo, so an ArgsData that never got a value leaves
        // caller.versionInfo untouched instead of setting it to null.
        if (argsData.isQtVersionInfo){
            caller.versionInfo = argsData.versionInfo;
        }
    }

    private static ArgsData buildArgsFromIntent(Intent intent) {
        ArgsData argsData = new ArgsData();
        if (intent == null) {
            return argsData;
        }
        try {
            // Any failure while reading or casting is caught, leaving versionInfo null and the
            // flag false; the stack trace is printed only when AndJump.isReady() is true.
            argsData.setVersionInfo((VersionInfo) BundleHelper.getValue("com.selterel.basedomain.entity.clean.VersionInfo", intent, "versionInfo"));
        } catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return argsData;
    }

    public static QtUpdateActivity getBuilder() {
        if (instance == null) {
            instance = new QtUpdateActivity();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtUpdateActivity withVersionInfo(VersionInfo versionInfo) {
        argsData.setVersionInfo(versionInfo);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(updateActivityKey, argsData);
        return intent;
    }

    public QtUpdateActivity start(Context context) {
        Intent intent = createIntent(context);
        // A context that is not an Activity starts nothing, since startActivityForResult exists
        // only on Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    public static class ArgsData implements Serializable {
        private boolean isQtVersionInfo;
        private VersionInfo versionInfo;

        public VersionInfo getVersionInfo() {
            return versionInfo;
        }

        public ArgsData setVersionInfo(VersionInfo versionInfo) {
            // Setting the same reference again leaves the flag as it is, and setting null on a
            // fresh ArgsData changes nothing, so its flag stays false.
            if (this.versionInfo != versionInfo) {
                setQtVersionInfo(true);
                this.versionInfo = versionInfo;
            }
            return this;
        }

        private ArgsData setQtVersionInfo(boolean isQtVersionInfo) {
            this.isQtVersionInfo = isQtVersionInfo;
            return this;
        }
    }
}
