/*
 * Carries LivingEndFragment's arguments. The builder stores an ArgsData in the arguments bundle
 * under the fragment's canonical class name, and inject reads it back into endType and roomInfo.
 * When that key is absent, parseArgs falls back to separate "type" and "endLiveBean" entries read
 * through BundleHelper. ArgsData flags record which values were actually set, and inject skips any
 * value whose flag is false.
 */
package com.selterel.tga.clean.push.end;

import android.os.Bundle;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtLivingEndFragment implements Injector {


    private static final String TARGET_CLASS_NAME = LivingEndFragment.class.getCanonicalName();

    /**
     * This is a single shared builder. newBuilder replaces its args on every call, so one chain
     * must reach build before another begins.
     */
    private static QtLivingEndFragment instance;

    public ArgsData args;

    private QtLivingEndFragment() {

    }

    @Override
    public Class getKey() {
        return LivingEndFragment.class;
    }

    @Override
    public boolean toInject(Object target) {
        // Returns true only when the target is a LivingEndFragment and injection has run.
        if (target == null)
            return false;
        if (target instanceof LivingEndFragment) {
            inject(((LivingEndFragment) target));
            return true;
        }
        return false;
    }

    public static ArgsData getArgsData(LivingEndFragment target) {
        // A missing fragment or missing arguments yields an empty ArgsData, whose flags are false,
        // so inject changes nothing.
        if (target == null || target.getArguments() == null)
            return new ArgsData();
        if (target.getArguments().getSerializable(TARGET_CLASS_NAME) == null) {
            return parseArgs(target.getArguments());
        }
        return (ArgsData) target.getArguments().getSerializable(TARGET_CLASS_NAME);
    }

    public static void inject(LivingEndFragment target) {
        if (target == null)
            return;
        ArgsData qtData = getArgsData(target);
        // Only values with a set flag are copied, so otherwise the fragment keeps its current
        // endType and roomInfo.
        if (qtData.isQtType) {
            target.endType = qtData.getType();
        }
        if (qtData.isQtEndLiveBean) {
            target.roomInfo = qtData.getEndLiveBean();
        }
    }

    /**
     * Each key is read in its own try block, so a missing or mistyped type does not stop
     * endLiveBean from being read. A failure leaves that value unset, and its stack trace is
     * printed only when AndJump.isReady().
     */
    private static ArgsData parseArgs(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle == null)
            return argsData;
        try {
            Object cache;
            cache = BundleHelper.getValue("int", bundle, "type");
            argsData.setType((int) cache);
        } catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        try {
            Object cache;
            cache = BundleHelper.getValue("com.selterel.basedomain.entity.LivingRoomInfo", bundle, "endLiveBean");
            argsData.setEndLiveBean((LivingRoomInfo) cache);
        } catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return argsData;
    }

    /**
     * Uses the canonical class name as the key, and getArgsData checks that key first.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TARGET_CLASS_NAME, args);
        return bundle;
    }

    public static QtLivingEndFragment newBuilder() {
        if (instance == null)
            instance = new QtLivingEndFragment();
        instance.args = new ArgsData();
        return instance;
    }

    public QtLivingEndFragment withType(int type) {
        this.args.setType(type);
        return this;
    }

    public QtLivingEndFragment withEndLiveBean(LivingRoomInfo endLiveBean) {
        this.args.setEndLiveBean(endLiveBean);
        return this;
    }

    public LivingEndFragment build() {
        // Each call creates a new fragment with arguments built from the current args.
        LivingEndFragment targeClass = new LivingEndFragment();
        targeClass.setArguments(this.toBundle());
        return targeClass;
    }

    public static class ArgsData implements Serializable {

        private int type;

        private boolean isQtType;

        public int getType() {
            return type;
        }

        /**
         * The flag is set only when the value differs from the current one. type starts at 0, so
         * setType(0) on a fresh ArgsData leaves isQtType false, and inject then leaves endType as
         * it was.
         */
        public ArgsData setType(int type) {
            if (this.type != type) {
                setTypeFlag(true);
                this.type = type;
            }
            return this;
        }

        private ArgsData setTypeFlag(boolean isQtType) {
            this.isQtType = isQtType;
            return this;
        }

        private LivingRoomInfo endLiveBean;

        private boolean isQtEndLiveBean;

        public LivingRoomInfo getEndLiveBean() {
            return endLiveBean;
        }

        /**
         * The same rule applies by reference: setEndLiveBean(null) on a fresh ArgsData sets no
         * flag.
         */
        public ArgsData setEndLiveBean(LivingRoomInfo endLiveBean) {
            if (this.endLiveBean != endLiveBean) {
                setEndLiveBeanFlag(true);
                this.endLiveBean = endLiveBean;
            }
            return this;
        }

        private ArgsData setEndLiveBeanFlag(boolean isQtEndLiveBean) {
            this.isQtEndLiveBean = isQtEndLiveBean;
            return this;
        }
    }

}
