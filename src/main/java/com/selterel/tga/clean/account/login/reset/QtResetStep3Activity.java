package com.selterel.tga.clean.account.login.reset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * QtResetStep3Activity is to inject values into ResetStep3Activity. To
 * inject values into ResetStep3Activity, you should call
 * {@linkplain #inject(ResetStep3Activity)}.
 *
 * To figure out how to use QtResetStep3Activity, view methods and classes below.
 * Besides, QtResetStep3Activity starts ResetStep3Activity with predefined activity
 * launchers.
 *
 * @see ResetStep3Activity
 */

public class QtResetStep3Activity implements com.prinerex.andjump.api.Injector {

    /**
     * The target's canonical class name is the key for the serialized ArgsData extra.
     */
    private static final String ARGS_KEY = ResetStep3Activity.class.getCanonicalName();

    /**
     * There is one shared instance; each getInstance call gives it new, empty args.
     */
    private static QtResetStep3Activity instance;

    private ArgsData args;
    /**
     * Nothing here changes this value, so startActivityForResult gets -1 and no result comes back.
     */
    private int requestCode = -1;

    private QtResetStep3Activity() {
        // sealed
    }

    @Override
    public boolean toInject(Object any) {
        if (any != null && any instanceof ResetStep3Activity) {
            inject((ResetStep3Activity) any);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return ResetStep3Activity.class;
    }

    /**
     * Retrieve internal parameters used for injection.
     *
     * @param intent The intent that mapped to the target.
     * @return parameters for ResetStep3Activity.
     */
    public static ArgsData getArgs(Intent intent) {
        // Without an ArgsData extra, or with a null intent, phone and code come from loose extras
        // of the same names.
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
    public static void inject(ResetStep3Activity target) {
        if (target == null) {
            return;
        }
        ArgsData args = getArgs(target.getIntent());
        // Only supplied values are assigned; a missing phone or code leaves the activity's field
        // as it was.
        if (args.isQtPhone) {
            target.phone = args.getPhone();
        }
        if (args.isQtCode) {
            target.code = args.getCode();
        }
    }

    /**
     * Each extra has its own try block, so a bad phone extra does not stop the code extra from
     * being read.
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
            try {
                String code = (String) com.selterel.tga.log.BundleHelper.getValue("java.lang.String", intent, "code");
                args.setCode(code);
            } catch (Exception e) {
                if (com.prinerex.andjump.AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    /**
     * Get an instance to set the parameters for launching ResetStep3Activity.
     *
     * @return QtResetStep3Activity instance.
     */
    public static QtResetStep3Activity getInstance() {
        if (instance == null) {
            instance = new QtResetStep3Activity();
        }
        // Earlier parameters are lost here; call withPhone and withCode after getInstance.
        instance.args = new QtResetStep3Activity.ArgsData();
        return instance;
    }

    /**
     * Set parameter phone
     */
    public QtResetStep3Activity withPhone(java.lang.String phone) {
        this.args.setPhone(phone);
        return this;
    }
    /**
     * Set parameter code
     */
    public QtResetStep3Activity withCode(java.lang.String code) {
        this.args.setCode(code);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ResetStep3Activity.class);
        intent.putExtra(ARGS_KEY, this.args);
        return intent;
    }

    /**
     * Start a activity to target activity.
     *
     * @param host The activity host which start target activity.
     */
    public QtResetStep3Activity start(Activity host) {
        host.startActivityForResult(this.createIntent(host), this.requestCode);
        return this;
    }

    public static class ArgsData implements Serializable {

        private String code;
        private boolean isQtCode;
        private boolean isQtPhone;
        private String phone;

        public String getPhone() {
            return this.phone;
        }

        public QtResetStep3Activity.ArgsData setPhone(String phone) {
            // The check is by reference: null on fresh args, or the same String object again, does
            // not set the flag.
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

        public String getCode() {
            return this.code;
        }

        public QtResetStep3Activity.ArgsData setCode(String code) {
            // Same rule as setPhone. Once set, the flag stays true even if code is later set back
            // to null.
            if (this.code != code) {
                this.markCodeSet(true);
            }
            this.code = code;
            return this;
        }

        private ArgsData markCodeSet(boolean set) {
            this.isQtCode = set;
            return this;
        }
    }

}
