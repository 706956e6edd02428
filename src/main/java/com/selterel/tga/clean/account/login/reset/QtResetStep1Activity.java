package com.selterel.tga.clean.account.login.reset;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * QtResetStep1Activity is to inject values into ResetStep1Activity. To
 * inject values into ResetStep1Activity, you should call
 * {@linkplain #inject(ResetStep1Activity)}.
 *
 * To figure out how to use QtResetStep1Activity, view methods and classes below.
 * Besides, QtResetStep1Activity starts ResetStep1Activity with predefined activity
 * launchers.
 *
 * @see ResetStep1Activity
 */

public class QtResetStep1Activity implements com.prinerex.andjump.api.Injector {

    /**
     * The target's canonical class name is the key for the serialized ArgsData extra.
     */
    private static final String ARGS_KEY = ResetStep1Activity.class.getCanonicalName();

    /**
     * There is one shared instance; getInstance swaps in fresh args on every call.
     */
    private static QtResetStep1Activity instance;

    private ArgsData args;
    /**
     * Nothing here changes this value. With a negative request code, no result is delivered back
     * to the host.
     */
    private int requestCode = -1;

    private QtResetStep1Activity() {
        // sealed
    }

    @Override
    public boolean toInject(Object any) {
        if (any != null && any instanceof ResetStep1Activity) {
            inject((ResetStep1Activity) any);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return ResetStep1Activity.class;
    }

    /**
     * Retrieve internal parameters used for injection.
     *
     * @param intent The intent that mapped to the target.
     * @return parameters for ResetStep1Activity.
     */
    public static ArgsData getArgs(Intent intent) {
        // If the intent is null or carries no ArgsData, this falls back to a loose "phone" extra.
        // A null intent yields empty args.
        if (intent == null || intent.getSerializableExtra(ARGS_KEY) == null) {
            return parseArgs(intent);
        }
        return ((ArgsData) intent.getSerializableExtra(ARGS_KEY));
    }

    /**
     * Inject values into target activity.
     *
     * @param target The activity to inject values into.
     */
    public static void inject(ResetStep1Activity target) {
        if (target == null) {
            return;
        }
        ArgsData args = getArgs(target.getIntent());
        // phoneNumber is set only when a phone was actually supplied; otherwise the activity keeps
        // its own value.
        if (args.isQtPhone) {
            target.phoneNumber = args.getPhone();
        }
    }

    /**
     * A failed read is swallowed and its flag stays false. Stack traces print only when AndJump is
     * ready.
     */
    private static ArgsData parseArgs(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                String phone = (String) com.selterel.tga.log.BundleHelper.getValue("java.lang.String", intent, "phone");
                args.setPhone(phone);
            } catch (Exception e) {
                if (com.prinerex.andjump.AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    /**
     * Get an instance to set the parameters for launching ResetStep1Activity.
     *
     * @return QtResetStep1Activity instance.
     */
    public static QtResetStep1Activity getInstance() {
        // Any args set after an earlier getInstance call are discarded here.
        if (instance == null) {
            instance = new QtResetStep1Activity();
        }
        instance.args = new QtResetStep1Activity.ArgsData();
        return instance;
    }

    public QtResetStep1Activity setPhone(String phone) {
        this.args.setPhone(phone);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ResetStep1Activity.class);
        intent.putExtra(ARGS_KEY, this.args);
        return intent;
    }

    /**
     * Start a activity to target activity.
     *
     * @param host The activity host which start target activity.
     */
    public QtResetStep1Activity start(Fragment host) {
        // The fragment's activity supplies the context for the intent.
        host.startActivityForResult(this.createIntent(host.getActivity()), this.requestCode);
        return this;
    }

    public static class ArgsData implements Serializable {

        private boolean isQtPhone;
        private String phone;

        public String getPhone() {
            return this.phone;
        }

        public QtResetStep1Activity.ArgsData setPhone(String phone) {
            // This compares references, not contents. The flag is set only when a different object
            // is passed, so setting null on fresh args leaves it unset.
            if (this.phone != phone) {
                this.markPhoneSet(true);
            }
            this.phone = phone;
            return this;
        }

        private ArgsData markPhoneSet(boolean set) {
            this.isQtPhone = set;
            return this;
        }
    }

}
