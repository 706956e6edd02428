/*
 * Passes the broadcast type into AdvancedChoiceActivity and launches it. A caller takes
 * getInstance, sets the type and request code, then calls start or startForResult, which put a
 * Serializable ArgsData into the intent under the activity's canonical class name. On the
 * receiving side, inject reads that ArgsData back or, if it is absent, reads a plain broadcastType
 * extra through BundleHelper. It copies the type into the activity only when one was set.
 */
package com.selterel.tga.clean.advancedchoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;
import com.selterel.tga.log.BundleHelper;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class QtAdvancedChoiceActivity implements Injector {

    /**
     * Shared across calls: getInstance replaces args each time but keeps requestCode, so a request
     * code carries over from the previous chain.
     */
    private static QtAdvancedChoiceActivity instance;
    private static final String argsKey = AdvancedChoiceActivity.class.getCanonicalName();

    private ArgsData args;
    private int requestCode = -1;

    private QtAdvancedChoiceActivity() {
    }

    @Override
    public boolean toInject(Object target) {
        // Returns true only when the target is an AdvancedChoiceActivity and has been injected;
        // getKey names the class this injector serves.
        if(target!=null && target instanceof AdvancedChoiceActivity) {
            inject((AdvancedChoiceActivity)target);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return AdvancedChoiceActivity.class;
    }

    /**
     * isQtBroadcastType records whether setBroadcastType ever changed the value, so inject can
     * tell an explicit type from an unset one.
     */
    public static class ArgsData implements Serializable {
        private boolean isQtBroadcastType;
        private String broadcastType;

        public String getBroadcastType() {
            return broadcastType;
        }

        public ArgsData setBroadcastType(String broadcastType) {
            // Only a value different from the current one sets the flag; setting null on a fresh
            // ArgsData leaves it false.
            if (this.broadcastType != broadcastType) {
                setQtBroadcastType(true);
                this.broadcastType = broadcastType;
            }
            return this;
        }

        private ArgsData setQtBroadcastType(boolean qtBroadcastType) {
            isQtBroadcastType = qtBroadcastType;
            return this;
        }
    }

    public static ArgsData getArgs(Intent intent) {
        // A null intent or a missing ArgsData extra falls back to readArgsFromIntent, which
        // returns an empty ArgsData for a null intent.
        if (intent == null || intent.getSerializableExtra(argsKey) == null) {
            return readArgsFromIntent(intent);
        }
        return (ArgsData) intent.getSerializableExtra(argsKey);
    }

    public static void inject(AdvancedChoiceActivity target) {
        if (target == null) return;

        ArgsData args = getArgs(target.getIntent());
        // Without the flag, the activity's broadcastType field keeps its current value.
        if(args.isQtBroadcastType) {
            target.broadcastType = args.getBroadcastType();
        }
    }

    private static ArgsData readArgsFromIntent(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent == null) return args;
        // Any exception from BundleHelper or the String cast is caught and leaves args empty; the
        // stack trace is printed only when AndJump is ready.
        try {
            String broadcastType = (String) BundleHelper.getValue("java.lang.String", intent, "broadcastType");
            args.setBroadcastType(broadcastType);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        return args;
    }

    public static QtAdvancedChoiceActivity getInstance() {
        if (instance == null) instance = new QtAdvancedChoiceActivity();
        instance.args = new ArgsData();
        return instance;
    }

    public QtAdvancedChoiceActivity setBroadcastType(String broadcastType) {
        args.setBroadcastType(broadcastType);
        return this;
    }

    public QtAdvancedChoiceActivity setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, AdvancedChoiceActivity.class);
        intent.putExtra(argsKey, args);
        return intent;
    }

    /**
     * Only an Activity context launches the intent, through startActivityForResult with the stored
     * request code; at the default -1 no result is delivered, and any other context leaves the
     * intent unstarted.
     */
    public QtAdvancedChoiceActivity start(Context context) {
        Intent intent = createIntent(context);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }

        return this;
    }

    public QtAdvancedChoiceActivity startForResult(Activity activity) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        return this;
    }
}
