/*
 * Builds and reads launch arguments for ResetPassStep2Activity. Callers chain getInstance,
 * withPhone, withCode and start. createIntent stores the whole ArgsData as one serializable extra
 * keyed by the activity's canonical class name. On the receiving side, getArgs reads that extra
 * back, or falls back to separate "phone" and "code" extras via BundleHelper. injectFields then
 * copies each value into the activity only if its flag was set.
 */
package com.selterel.tga.clean.account.reset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

/**
 * @Constructor
 * - getInstance()
 */
public class QtResetPassStep2Activity implements Injector {

    private static final String activityClassName = ResetPassStep2Activity.class.getCanonicalName();

    private static QtResetPassStep2Activity instance = null;

    public static class ArgsData implements Serializable {
        private boolean isQtPhone;
        private String phone;
        private boolean isQtCode;
        private String code;

        public String getPhone() {
            return phone;
        }
        public ArgsData setPhone(String val) {
            if (this.phone != val) {
                this.setQtPhone(true);
                this.phone = val;
            }
            return this;
        }
        private ArgsData setQtPhone(boolean isQt) {
            this.isQtPhone = isQt;
            return this;
        }
        public String getCode() {
            return code;
        }
        public ArgsData setCode(String val) {
            if (this.code != val) {
                this.setQtCode(true);
                this.code = val;
            }
            return this;
        }
        private ArgsData setQtCode(boolean isQt) {
            this.isQtCode = isQt;
            return this;
        }

    }

    private int requestCode = -1;
    private ArgsData args;

    private QtResetPassStep2Activity() {

    }

    @Override
    public boolean toInject(Object target) {
        if (target == null || !(target instanceof ResetPassStep2Activity)) {
            return false;
        }
        injectFields( (ResetPassStep2Activity) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ResetPassStep2Activity.class;
    }

    /**
     * A whole ArgsData under the class-name key wins. The plain extras are read only when that key
     * is missing or the intent is null.
     */
    public static ArgsData getArgs(Intent intent) {
        if (intent != null && intent.getSerializableExtra(activityClassName) != null) {
            return (ArgsData) intent.getSerializableExtra(activityClassName);
        }
        return readArgsFromIntent(intent);
    }

    public static void injectFields(ResetPassStep2Activity target) {
        if (target != null) {
            ArgsData args = getArgs(target.getIntent());
            if (args.isQtPhone) {
                target.phone = args.getPhone();
            }
            // Only flagged values overwrite the target, so a value set to null on a fresh ArgsData
            // does not clear an existing field.
            if (args.isQtCode) {
                target.code = args.getCode();
            }
        }
    }

    private static ArgsData readArgsFromIntent(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                // Each extra has its own try block, so a failure reading phone still lets code be
                // read. A field that fails keeps its value unset and its flag false, and the stack
                // trace is printed only when AndJump.isReady() is true.
                args.setPhone((String)BundleHelper.getValue("java.lang.String", intent, "phone"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                args.setCode((String)BundleHelper.getValue("java.lang.String", intent, "code"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static QtResetPassStep2Activity getInstance() {
        if (instance == null) {
            instance = new QtResetPassStep2Activity();
        }
        // Resetting args here drops any withPhone or withCode from an earlier chain, so the
        // builder calls must follow getInstance directly.
        instance.args = new ArgsData();
        return instance;
    }

    public QtResetPassStep2Activity withPhone(String val) {
        this.args.setPhone(val);
        return this;
    }

    public QtResetPassStep2Activity withCode(String val) {
        this.args.setCode(val);
        return this;
    }

    public Intent createIntent(Context ctx) {
        Intent intent =  new Intent(ctx, ResetPassStep2Activity.class);
        intent.putExtra(activityClassName, args);
        return intent;
    }

    public QtResetPassStep2Activity start(Activity ctx) {
        // requestCode stays -1, and a negative request code makes startActivityForResult deliver
        // no result back to ctx.
        ctx.startActivityForResult(this.createIntent(ctx), this.requestCode);
        return this;
    }

}
