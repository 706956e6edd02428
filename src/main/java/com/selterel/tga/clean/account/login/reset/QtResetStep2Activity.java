package com.selterel.tga.clean.account.login.reset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;

import java.io.Serializable;

/**
 * QtResetStep2Activity is to inject values into ResetStep2Activity. To
 * inject values into ResetStep2Activity, you should call
 * {@linkplain #inject(ResetStep2Activity)}.
 *
 * To figure out how to use QtResetStep2Activity, view methods and classes below.
 * Besides, QtResetStep2Activity starts ResetStep2Activity with predefined activity
 * launchers.
 *
 * @see ResetStep2Activity
 */

public class QtResetStep2Activity implements com.prinerex.andjump.api.Injector {

    /**
     * The target's canonical class name is the key for the serialized ArgsData extra.
     */
    private static final String ARGS_KEY = ResetStep2Activity.class.getCanonicalName();

    /**
     * There is one shared instance; getInstance replaces its args on every call.
     */
    private static QtResetStep2Activity instance;

    private ArgsData args;
    /**
     * This stays -1, so the started activity sends no result back to the host.
     */
    private int requestCode = -1;

    private QtResetStep2Activity() {
        // sealed
    }

    @Override
    public boolean toInject(Object any) {
        if (any != null && any instanceof ResetStep2Activity) {
            inject((ResetStep2Activity) any);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return ResetStep2Activity.class;
    }

    /**
     * Retrieve internal parameters used for injection.
     *
     * @param intent The intent that mapped to the target.
     * @return parameters for ResetStep2Activity.
     */
    public static ArgsData getArgs(Intent intent) {
        // Without an ArgsData extra, or with a null intent, values come from the loose "phoneNum"
        // and "accountDeviceInfo" extras instead.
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
    public static void inject(ResetStep2Activity target) {
        if (target == null) {
            return;
        }
        ArgsData args = getArgs(target.getIntent());
        // Each field is assigned only if its value was supplied, so phone and deviceInfo are
        // independent.
        if (args.isQtPhoneNum) {
            target.phone = args.getPhoneNum();
        }
        if (args.isQtAccountDeviceInfo) {
            target.deviceInfo = args.getAccountDeviceInfo();
        }
    }

    /**
     * Each extra is read in its own try block, so a failure on one does not lose the other. A
     * failed read leaves its flag false.
     */
    private static ArgsData parseArgs(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                String phoneNum = (String) com.selterel.tga.log.BundleHelper.getValue("java.lang.String", intent, "phoneNum");
                args.setPhoneNum(phoneNum);
            } catch (Exception e) {
                if (com.prinerex.andjump.AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                AccountDeviceInfo accountDeviceInfo = (AccountDeviceInfo) com.selterel.tga.log.BundleHelper.getValue("com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo", intent, "accountDeviceInfo");
                args.setAccountDeviceInfo(accountDeviceInfo);
            } catch (Exception e) {
                if (com.prinerex.andjump.AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    /**
     * Get an instance to set the parameters for launching ResetStep2Activity.
     *
     * @return QtResetStep2Activity instance.
     */
    public static QtResetStep2Activity getInstance() {
        if (instance == null) {
            instance = new QtResetStep2Activity();
        }
        // Parameters set after an earlier getInstance call are dropped here; chain the with- calls
        // after this call.
        instance.args = new QtResetStep2Activity.ArgsData();
        return instance;
    }

    /**
     * Set parameter phoneNum
     */
    public QtResetStep2Activity withPhoneNum(java.lang.String phoneNum) {
        // Returns this so withAccountDeviceInfo and start can be chained.
        this.args.setPhoneNum(phoneNum);
        return this;
    }
    /**
     * Set parameter accountDeviceInfo
     */
    public QtResetStep2Activity withAccountDeviceInfo(com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo accountDeviceInfo) {
        this.args.setAccountDeviceInfo(accountDeviceInfo);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ResetStep2Activity.class);
        intent.putExtra(ARGS_KEY, this.args);
        return intent;
    }

    /**
     * Start a activity to target activity.
     *
     * @param host The activity host which start target activity.
     */
    public QtResetStep2Activity start(Activity host) {
        // The host activity is both the context of the intent and the caller.
        host.startActivityForResult(this.createIntent(host), this.requestCode);
        return this;
    }

    public static class ArgsData implements Serializable {

        private AccountDeviceInfo accountDeviceInfo;
        private boolean isQtAccountDeviceInfo;
        private boolean isQtPhoneNum;
        private String phoneNum;

        public String getPhoneNum() {
            return this.phoneNum;
        }

        public QtResetStep2Activity.ArgsData setPhoneNum(String phoneNum) {
            // Reference comparison: passing null to fresh args, or the same object again, leaves
            // the flag untouched.
            if (this.phoneNum != phoneNum) {
                this.markPhoneNumSet(true);
            }
            this.phoneNum = phoneNum;
            return this;
        }

        private ArgsData markPhoneNumSet(boolean set) {
            this.isQtPhoneNum = set;
            return this;
        }

        public AccountDeviceInfo getAccountDeviceInfo() {
            return this.accountDeviceInfo;
        }

        public QtResetStep2Activity.ArgsData setAccountDeviceInfo(AccountDeviceInfo accountDeviceInfo) {
            // This follows the same rule as setPhoneNum. A null device info on fresh args stays
            // unflagged, so inject leaves target.deviceInfo alone.
            if (this.accountDeviceInfo != accountDeviceInfo) {
                this.markAccountDeviceInfoSet(true);
            }
            this.accountDeviceInfo = accountDeviceInfo;
            return this;
        }

        private ArgsData markAccountDeviceInfoSet(boolean set) {
            this.isQtAccountDeviceInfo = set;
            return this;
        }
    }

}
