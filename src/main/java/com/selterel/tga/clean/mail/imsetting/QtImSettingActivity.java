/*
 * Carries launch arguments for ImSettingActivity. createIntent packs an ArgsData under the
 * activity's canonical class name, and getArgsData on the receiving side reads that object back or
 * rebuilds one from a single imUserInfoBean extra. injectFields then copies the user info into the
 * activity only when the ArgsData marks it as set. A single static instance is shared, and
 * getInstance replaces its ArgsData on every call.
 */
package com.selterel.tga.clean.mail.imsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtImSettingActivity implements Injector {

    private static final String CANONICAL_NAME = ImSettingActivity.class.getCanonicalName();

    /**
     * A negative request code makes startActivityForResult behave like a plain start, with no
     * onActivityResult callback.
     */
    private int requestCode = -1;

    private ArgsData argsData;

    private static QtImSettingActivity instance;

    private QtImSettingActivity() {
    }

    @Override
    public boolean toInject(Object target) {

        // Null and any other type are declined with false.
        if(target != null && target instanceof ImSettingActivity) {

            QtImSettingActivity.injectFields((ImSettingActivity) target);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return ImSettingActivity.class;
    }

    // Falls back to reading the single extras when no packed ArgsData was attached.
    public static ArgsData getArgsData(Intent intent) {

        // getSerializableExtra is called twice, once to test and once to read. A null intent skips
        // both and goes to parseArgsData, which returns an empty ArgsData.
        return intent != null && intent.getSerializableExtra(CANONICAL_NAME) != null
                    ? (ArgsData) intent.getSerializableExtra(CANONICAL_NAME) : QtImSettingActivity.parseArgsData(intent);
    }

    public static void injectFields(ImSettingActivity target) {

        if (target == null) { return; }

        ArgsData argsData = QtImSettingActivity.getArgsData(target.getIntent());
        // The flag keeps imUserInfo from being overwritten with nothing: when no bean was found it
        // stays false, and the field keeps its current value.
        if (argsData.isQtImUserInfoBean) {

            target.imUserInfo = argsData.getImUserInfoBean();
        }
    }

    private static ArgsData parseArgsData(Intent intent) {

        ArgsData argsData = new ArgsData();

        if (intent == null) { return argsData; }

        try {

            argsData.setImUserInfoBean((com.selterel.basedomain.entity.clean.ImUserInfoBean) BundleHelper.getValue("com.selterel.basedomain.entity.clean.ImUserInfoBean", intent, "imUserInfoBean"));
        } catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }

        return argsData;
    }

    public static QtImSettingActivity getInstance() {

        if(QtImSettingActivity.instance == null) {

            QtImSettingActivity.instance = new QtImSettingActivity();
        }

        // Every call resets the arguments, so anything held from an earlier call is discarded.
        QtImSettingActivity.instance.argsData = new ArgsData();

        return QtImSettingActivity.instance;
    }

    public static class ArgsData implements Serializable {

        private boolean isQtImUserInfoBean;

        private com.selterel.basedomain.entity.clean.ImUserInfoBean imUserInfoBean;

        private ArgsData setInjected(boolean result) {

            this.isQtImUserInfoBean = result;

            return this;
        }

        public com.selterel.basedomain.entity.clean.ImUserInfoBean getImUserInfoBean() {
            return this.imUserInfoBean;
        }

        public ArgsData setImUserInfoBean(com.selterel.basedomain.entity.clean.ImUserInfoBean object) {

            // The flag flips only when the reference changes. For example, setting null on a fresh
            // ArgsData leaves isQtImUserInfoBean false, while any non-null bean sets it to true.
            if (this.imUserInfoBean != object) {

                this.setInjected(true);
                this.imUserInfoBean = object;
            }

            return this;
        }

    }

    public Intent createIntent(Context context) {

        Intent intent = new Intent(context, ImSettingActivity.class);

        intent.putExtra(CANONICAL_NAME, this.argsData);

        return intent;
    }


    public QtImSettingActivity startActivity(Activity activity) {

        activity.startActivityForResult(this.createIntent(activity), requestCode);

        return this;
    }

}
