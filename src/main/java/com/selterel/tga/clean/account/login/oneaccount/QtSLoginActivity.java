/*
 * Builds the launch intent for SLoginActivity and, once that activity runs, copies the launch
 * arguments back into its fields. The arguments travel as one serializable ArgsData under argsKey.
 * When that extra is absent, each field is read from its own named extra instead. Every ArgsData
 * setter records in a flag that it changed the value, and inject writes only flagged fields, so
 * fields that were never set keep the target's own defaults. getBuilder hands out one shared
 * instance and replaces its args on each call.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtSLoginActivity implements Injector {

    private static QtSLoginActivity instance;

    private static final String argsKey = SLoginActivity.class.getCanonicalName();

    public static class ArgsData implements Serializable {

        public String getAgreementText() {
            return agreementText;
        }

        public ArgsData setAgreementText(String agreementText) {

            // Compares by reference against the current value, which starts at null. Setting null
            // on fresh data leaves the flag false, while an equal string held in a different
            // object still sets it.
            if (this.agreementText != agreementText) {
                setAgreementTextFlag(true);
                this.agreementText = agreementText;
            }

            return this;
        }

        private String agreementText;

        private boolean isQtAgreementText;

        private ArgsData setAgreementTextFlag(boolean value) {
            isQtAgreementText = value;
            return this;
        }

        public String getIsOpenGeetest() {
            return isOpenGeetest;
        }

        public ArgsData setIsOpenGeetest(String isOpenGeetest) {

            if (this.isOpenGeetest != isOpenGeetest) {
                setIsOpenGeetestFlag(true);
                this.isOpenGeetest = isOpenGeetest;
            }

            return this;
        }

        private String isOpenGeetest;

        private boolean isQtIsOpenGeetest;

        private ArgsData setIsOpenGeetestFlag(boolean value) {
            isQtIsOpenGeetest = value;
            return this;
        }

        public int getRegisterToPosition() {
            return registerToPosition;
        }

        public ArgsData setRegisterToPosition(int registerToPosition) {

            // The field starts at 0, so setRegisterToPosition(0) on fresh data sets no flag, and
            // inject then leaves the target's loginType untouched.
            if (this.registerToPosition != registerToPosition) {
                setRegisterToPositionFlag(true);
                this.registerToPosition = registerToPosition;
            }

            return this;
        }

        private int registerToPosition;

        private boolean isQtRegisterToPosition;

        private ArgsData setRegisterToPositionFlag(boolean value) {
            isQtRegisterToPosition = value;
            return this;
        }

        public String getRegisterToPhone() {
            return registerToPhone;
        }

        public ArgsData setRegisterToPhone(String registerToPhone) {

            if (this.registerToPhone != registerToPhone) {
                setRegisterToPhoneFlag(true);
                this.registerToPhone = registerToPhone;
            }

            return this;
        }

        private String registerToPhone;

        private boolean isQtRegisterToPhone;

        private ArgsData setRegisterToPhoneFlag(boolean value) {
            isQtRegisterToPhone = value;
            return this;
        }
    }

    /**
     * Stays -1 here, so both start methods pass a negative request code, which Android treats as a
     * plain start that delivers no result.
     */
    private int requestCode = -1;
    private ArgsData args;

    private QtSLoginActivity() {
    }

    @Override
    public boolean toInject(Object target) {

        if (target != null && target instanceof SLoginActivity) {
            inject((SLoginActivity) target);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return SLoginActivity.class;
    }

    public static ArgsData getArgsData(Intent intent) {

        // A serialized ArgsData takes precedence. A null intent, or one without that extra, falls
        // back to readArgsFromIntent, which returns empty data for a null intent.
        return intent != null && intent.getSerializableExtra(argsKey) != null ?
                (ArgsData) intent.getSerializableExtra(argsKey) :
                readArgsFromIntent(intent);
    }

    public static void inject(SLoginActivity target) {

        if (target == null) return;

        ArgsData data = getArgsData(target.getIntent());

        // The agreement text goes to channel, the geetest value to agreeFlag, the position to
        // loginType and the phone to account. Unflagged fields are skipped.
        if (data.isQtAgreementText)
            target.channel = data.getAgreementText();

        if (data.isQtIsOpenGeetest)
            target.agreeFlag = data.getIsOpenGeetest();

        if (data.isQtRegisterToPosition)
            target.loginType = data.getRegisterToPosition();

        if (data.isQtRegisterToPhone)
            target.account = data.getRegisterToPhone();

    }

    private static ArgsData readArgsFromIntent(Intent intent) {

        ArgsData data = new ArgsData();

        if (intent == null) return data;

        // Each extra is read in its own try, so a missing or mistyped one leaves just that field
        // unset while the rest are still read. The stack trace prints only when AndJump.isReady().
        try {
            String str = (String) BundleHelper.getValue("java.lang.String", intent, "agreementText");
            data.setAgreementText(str);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        try {
            String str = (String) BundleHelper.getValue("java.lang.String", intent, "isOpenGeetest");
            data.setIsOpenGeetest(str);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        try {
            // If getValue yields null, the unboxing cast throws and the catch absorbs it, leaving
            // registerToPosition at 0 and unflagged.
            int d = (Integer) BundleHelper.getValue("int", intent, "registerToPosition");
            data.setRegisterToPosition(d);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }
        try {
            String str = (String) BundleHelper.getValue("java.lang.String", intent, "registerToPhone");
            data.setRegisterToPhone(str);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }

        return data;
    }

    public static QtSLoginActivity getBuilder() {

        if (instance == null)
            instance = new QtSLoginActivity();

        // A fresh ArgsData on each call means values from an earlier build never reach the next
        // intent.
        instance.args = new ArgsData();

        return instance;
    }

    public Intent toIntent(Context context) {

        Intent intent = new Intent(context, SLoginActivity.class);
        intent.putExtra(argsKey, args);

        return intent;
    }

    public QtSLoginActivity start(Context context) {

        Intent intent = toIntent(context);

        // With a non-Activity context nothing is started, but the builder is still returned.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, this.requestCode);

        return this;
    }

    public QtSLoginActivity startForResult(Activity activity) {

        Intent intent = toIntent(activity);

        activity.startActivityForResult(intent, requestCode);

        return this;
    }

}
