/*
 * Starts SuiPaiPushActivity with up to three arguments and later copies them into that activity's
 * fields. Callers chain getInstance, the with methods and start, which packs one ArgsData object
 * into the intent as a single serializable extra. On the receiving side, injectActivity reads it
 * back through getArgs and assigns only the arguments whose flag is set. When the packed extra is
 * missing, parseArgs tries to rebuild each argument separately from the intent. The singleton is
 * shared, and each getInstance call replaces the pending arguments.
 */
package com.selterel.tga.clean.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtSuiPaiPushActivity implements Injector {

    /**
     * The extra key is the target activity's canonical class name. The same key is used to write
     * the packed arguments and to read them back.
     */
    private static final String EXTRA_ARGS = SuiPaiPushActivity.class.getCanonicalName();

    private QtSuiPaiPushActivity() {
    }

    /**
     * Nothing here changes this, so it stays -1. A negative request code means the started
     * activity sends no result back.
     */
    private int requestCode = -1;

    /**
     * Not synchronized. Apart from creating the singleton once, every call installs a fresh
     * ArgsData, so arguments from an earlier chain that was never started are dropped.
     */
    public static QtSuiPaiPushActivity getInstance() {
        if (QtSuiPaiPushActivity.instance == null) {
            QtSuiPaiPushActivity.instance = new QtSuiPaiPushActivity();
        }
        QtSuiPaiPushActivity.instance.args = new ArgsData();
        return QtSuiPaiPushActivity.instance;
    }

    private static QtSuiPaiPushActivity instance;

    private ArgsData args;

    /**
     * @param value
     */
    public QtSuiPaiPushActivity withRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo value) {
        // Stored in the shared args. It travels inside the serialized ArgsData, so a non-null
        // value must itself be serializable for the intent extra to work.
        args.setRoomInfo(value);
        return this;
    }

    /**
     * @param value
     */
    public QtSuiPaiPushActivity withStartLiveEntity(com.selterel.basedomain.entity.clean.StartLiveEntity value) {
        args.setStartLiveEntity(value);
        return this;
    }

    /**
     * @param value
     */
    public QtSuiPaiPushActivity withBuilder(com.selterel.tga.clean.push.stream.StreamBuilder value) {
        args.setBuilder(value);
        return this;
    }

    /**
     * Casts args to Serializable, which ArgsData implements. All arguments go under one key
     * instead of one extra each.
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, SuiPaiPushActivity.class);
        intent.putExtra(EXTRA_ARGS, (Serializable) this.args);
        return intent;
    }

    public QtSuiPaiPushActivity start(Activity from) {
        from.startActivityForResult(createIntent(from), requestCode);
        return this;
    }

    /**
     * getActivity() is used as the intent's context, so the fragment should be attached when this
     * runs.
     */
    public QtSuiPaiPushActivity startFromFragment(Fragment from) {
        from.startActivityForResult(createIntent(from.getActivity()), requestCode);
        return this;
    }

    @Override
    public boolean toInject(Object obj) {
        // Null and any other type are refused with false. Only a SuiPaiPushActivity is filled in
        // and reported as handled.
        if (obj == null) return false;
        if (obj instanceof SuiPaiPushActivity) {
            SuiPaiPushActivity injectClass = (SuiPaiPushActivity) obj;
            QtSuiPaiPushActivity.injectActivity(injectClass);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return SuiPaiPushActivity.class;
    }

    /**
     * A packed ArgsData extra takes priority. If the intent is null or lacks the extra, parseArgs
     * builds one instead, so the result is never null.
     */
    public static ArgsData getArgs(Intent argsIntent) {
        if (argsIntent == null || argsIntent.getSerializableExtra(EXTRA_ARGS) == null) {
            return parseArgs(argsIntent);
        }
        return (ArgsData) argsIntent.getSerializableExtra(EXTRA_ARGS);
    }

    /**
     * Holds the three arguments plus one flag for each that records whether it was ever set. The
     * flags let injectActivity tell an argument that was never passed from one set to a value, so
     * unset arguments don't overwrite the activity's own fields.
     */
    public static class ArgsData implements Serializable {

        private com.selterel.basedomain.entity.LivingRoomInfo roomInfo;
        private boolean isQtRoomInfo;

        private com.selterel.basedomain.entity.clean.StartLiveEntity startLiveEntity;
        private boolean isQtStartLiveEntity;

        private com.selterel.tga.clean.push.stream.StreamBuilder builder;
        private boolean isQtBuilder;

        public com.selterel.basedomain.entity.LivingRoomInfo getRoomInfo() {
            return roomInfo;
        }

        public ArgsData setRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo roomInfo) {
            // Only a different reference sets the flag. Setting null on a fresh object matches the
            // null field, so the flag stays false. Once set, the flag is never cleared, even if
            // null is set later.
            if (this.roomInfo != roomInfo) {
                this.setRoomInfoFlag(true);
                this.roomInfo = roomInfo;
            }
            return this;
        }

        private ArgsData setRoomInfoFlag(boolean isQtRoomInfo) {
            this.isQtRoomInfo = isQtRoomInfo;
            return this;
        }

        public com.selterel.basedomain.entity.clean.StartLiveEntity getStartLiveEntity() {
            return startLiveEntity;
        }

        public ArgsData setStartLiveEntity(com.selterel.basedomain.entity.clean.StartLiveEntity startLiveEntity) {
            // Same rule as setRoomInfo: the flag rises only when the reference changes.
            if (this.startLiveEntity != startLiveEntity) {
                this.setStartLiveEntityFlag(true);
                this.startLiveEntity = startLiveEntity;
            }
            return this;
        }

        private ArgsData setStartLiveEntityFlag(boolean isQtStartLiveEntity) {
            this.isQtStartLiveEntity = isQtStartLiveEntity;
            return this;
        }

        public com.selterel.tga.clean.push.stream.StreamBuilder getBuilder() {
            return builder;
        }

        public ArgsData setBuilder(com.selterel.tga.clean.push.stream.StreamBuilder builder) {
            // Same rule again: setting the same builder twice changes nothing the second time.
            if (this.builder != builder) {
                this.setBuilderFlag(true);
                this.builder = builder;
            }
            return this;
        }

        private ArgsData setBuilderFlag(boolean isQtBuilder) {
            this.isQtBuilder = isQtBuilder;
            return this;
        }

    }

    /**
     * Called from toInject. getArgs never returns null, so argsData needs no check.
     */
    public static void injectActivity(SuiPaiPushActivity instance) {
        if (instance == null) return;
        ArgsData argsData = getArgs(instance.getIntent());
        // roomInfo
        if (argsData.isQtRoomInfo) {
            // Assigned only when flagged, so an argument that was never passed leaves the
            // activity's field untouched.
            instance.roomInfo = argsData.getRoomInfo();
        }
        // startLiveEntity
        if (argsData.isQtStartLiveEntity) {
            instance.startLiveEntity = argsData.getStartLiveEntity();
        }
        // builder
        if (argsData.isQtBuilder) {
            instance.streamBuilder = argsData.getBuilder();
        }
    }

    /**
     * Fallback for intents without the packed extra. Each argument is read separately by class
     * name and key, and each failure is caught so the other arguments can still load.
     */
    private static ArgsData parseArgs(Intent intent) {
        ArgsData args = new ArgsData();
        // With no intent there is nothing to read, so all three flags stay false.
        if (intent == null) return args;
        // roomInfo
        try {
            args.setRoomInfo((com.selterel.basedomain.entity.LivingRoomInfo) BundleHelper.getValue("com.selterel.basedomain.entity.LivingRoomInfo", intent, "roomInfo"));
        } catch (Exception e) {
            // The stack trace prints only when AndJump.isReady() returns true. Either way this
            // argument stays unset.
            if (AndJump.isReady()) e.printStackTrace();
        }
        // startLiveEntity
        try {
            args.setStartLiveEntity((com.selterel.basedomain.entity.clean.StartLiveEntity) BundleHelper.getValue("com.selterel.basedomain.entity.clean.StartLiveEntity", intent, "startLiveEntity"));
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        // builder
        try {
            // A null value from BundleHelper leaves the flag false under the setter rule, so it is
            // not applied later.
            args.setBuilder((com.selterel.tga.clean.push.stream.StreamBuilder) BundleHelper.getValue("com.selterel.tga.clean.push.stream.StreamBuilder", intent, "builder"));
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        return args;
    }
}
