/*
 * Carries arguments for ResetPassStep1Activity and copies them into its fields. getArgs first
 * looks for one serialized ArgsData stored under the activity's canonical class name. Otherwise it
 * rebuilds one from a plain "phoneNum" extra through BundleHelper. injectFields writes phoneNum
 * into the activity only when that argument was flagged as set, so an absent extra leaves the
 * field as it was. getInstance hands out one shared instance and resets its args on every call.
 */
package com.selterel.tga.clean.account.reset;

import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

/**
 * @Constructor
 * - getInstance()
 */
public class QtResetPassStep1Activity implements Injector {

    private static final String activityClassName = ResetPassStep1Activity.class.getCanonicalName();

    private static QtResetPassStep1Activity instance = null;

    public static class ArgsData implements Serializable {
        private boolean isQtPhoneNum;
        private String phoneNum;

        public String getPhoneNum() {
            return phoneNum;
        }
        /**
         * The flag is set only when val is a different reference from the current value. On a
         * fresh ArgsData, setPhoneNum(null) changes nothing and leaves isQtPhoneNum false.
         */
        public ArgsData setPhoneNum(String val) {
            if (this.phoneNum != val) {
                this.setQtPhoneNum(true);
                this.phoneNum = val;
            }
            return this;
        }
        private ArgsData setQtPhoneNum(boolean isQt) {
            this.isQtPhoneNum = isQt;
            return this;
        }

    }

    private int requestCode = -1;
    private ArgsData args;

    private QtResetPassStep1Activity() {

    }

    @Override
    public boolean toInject(Object target) {
        if (target == null || !(target instanceof ResetPassStep1Activity)) {
            return false;
        }
        injectFields( (ResetPassStep1Activity) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ResetPassStep1Activity.class;
    }

    public static ArgsData getArgs(Intent intent) {
        if (intent != null && intent.getSerializableExtra(activityClassName) != null) {
            return (ArgsData) intent.getSerializableExtra(activityClassName);
        }
        return readArgsFromIntent(intent);
    }

    public static void injectFields(ResetPassStep1Activity target) {
        if (target != null) {
            ArgsData args = getArgs(target.getIntent());
            // getArgs never returns null, so no null check is needed here. With a null intent the
            // flag is false and nothing is written.
            if (args.isQtPhoneNum) {
                target.phoneNum = args.getPhoneNum();
            }
        }
    }

    private static ArgsData readArgsFromIntent(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                args.setPhoneNum((String)BundleHelper.getValue("java.lang.String", intent, "phoneNum"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static QtResetPassStep1Activity getInstance() {
        if (instance == null) {
            instance = new QtResetPassStep1Activity();
        }
        instance.args = new ArgsData();
        return instance;
    }

}
