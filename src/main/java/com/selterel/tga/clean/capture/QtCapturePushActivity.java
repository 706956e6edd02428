/*
 * Builds launch intents for CapturePushActivity that carry a LivingRoomInfo, and on arrival copies
 * that room info onto the activity. A caller takes the shared builder from getInstance, which
 * replaces its ArgsData each time, sets room info with withRoomInfo, then calls createIntent or
 * startFrom. The ArgsData travels as a serializable extra. On arrival, toInject or injectArgs
 * reads that extra, falling back to a BundleHelper lookup of "roomInfo" when it is absent, and
 * assigns roomInfo only when the flag says one was set.
 */
package com.selterel.tga.clean.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtCapturePushActivity implements Injector {
    private static QtCapturePushActivity instance;

    /**
     * The extra key is CapturePushActivity's canonical class name, shared by createIntent and
     * getArgsData.
     */
    private static final String ARGS_KEY = CapturePushActivity.class.getCanonicalName();

    /**
     * Nothing in this class changes the value from -1. With a negative request code,
     * startActivityForResult delivers no result back to the caller.
     */
    private int requestCode = -1;

    private QtCapturePushActivity() {
    }

    @Override
    public boolean toInject(Object target) {
        // Anything that is not a CapturePushActivity, including null, is left untouched and
        // reported with false.
        if (target == null || !(target instanceof CapturePushActivity)) {
            return false;
        }
        injectArgs((CapturePushActivity) target);
        return true;
    }

    @Override
    public Class getKey() {
        return CapturePushActivity.class;
    }

    /**
     * Prefers the serialized ArgsData extra. A null intent or a missing extra falls through to
     * parseArgs, which always returns a non-null ArgsData.
     */
    public static ArgsData getArgsData(Intent intent) {
        if (intent != null && intent.getSerializableExtra(ARGS_KEY) != null) {
            return (ArgsData) intent.getSerializableExtra(ARGS_KEY);
        }
        return parseArgs(intent);
    }

    public static void injectArgs(CapturePushActivity target) {
        if (target != null) {
            ArgsData args = getArgsData(target.getIntent());
            // Assigns only when the flag is set, so an intent without room info leaves the
            // activity's current roomInfo as it was.
            if (args.isQtRoomInfo) {
                target.roomInfo = args.getRoomInfo();
            }
        }
    }

    private static ArgsData parseArgs(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                // Any exception from the lookup or the cast is swallowed, and the stack trace
                // prints only when AndJump.isReady() is true. args then keeps a null roomInfo with
                // the flag false.
                args.setRoomInfo((LivingRoomInfo) BundleHelper.getValue("com.selterel.basedomain.entity.LivingRoomInfo",
                        intent, "roomInfo"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static QtCapturePushActivity getInstance() {
        if (instance == null) {
            instance = new QtCapturePushActivity();
        }
        // Each call discards the ArgsData of any earlier builder chain, so withRoomInfo and
        // createIntent or startFrom must follow without another getInstance in between.
        instance.argsData = new ArgsData();
        return instance;
    }

    private ArgsData argsData;

    public QtCapturePushActivity withRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo roomInfo) {
        argsData.setRoomInfo(roomInfo);
        return this;
    }

    public Intent createIntent(Context activity) {
        Intent intent = new Intent(activity, CapturePushActivity.class);
        intent.putExtra(ARGS_KEY, argsData);
        return intent;
    }

    public QtCapturePushActivity startFrom(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivityForResult(intent, requestCode);
        return this;
    }

    public static class ArgsData implements Serializable {
        private LivingRoomInfo roomInfo;

        private boolean isQtRoomInfo;

        public ArgsData() {
        }

        public com.selterel.basedomain.entity.LivingRoomInfo getRoomInfo() {
            return roomInfo;
        }

        public ArgsData setRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo roomInfo) {
            // Compares references, and the flag is never cleared once set. Setting null on a fresh
            // ArgsData keeps the flag false. Replacing an existing value with null sets the flag
            // and stores null, which injectArgs then copies to the activity.
            if (this.roomInfo != roomInfo) {
                setQtRoomInfo(true);
                this.roomInfo = roomInfo;
            }
            return this;
        }

        private ArgsData setQtRoomInfo(boolean qtRoomInfo) {
            isQtRoomInfo = qtRoomInfo;
            return this;
        }
    }
}
