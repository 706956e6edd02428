/*
 * Builds IMChatDialogFragment instances with arguments and reads those arguments back into the
 * fragment. The builder from getInstance collects an ArgsData, and build() serializes it into the
 * Bundle under the fragment's canonical name. injectFields later recovers it from getArguments()
 * and copies inLupin into the fragment. Arguments without that entry are read from a plain
 * isInLupin key instead.
 */
package com.selterel.tga.clean.push.im;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtIMChatDialogFragment implements Injector {

    private static final String canonicalName = IMChatDialogFragment.class.getCanonicalName();
    public ArgsData argsData;
    /**
     * One shared builder. getInstance resets its argsData on every call, so a chain must reach
     * build() before getInstance is called again.
     */
    private static QtIMChatDialogFragment instance;

    @Override
    public boolean toInject(Object target) {
        if (target != null && target instanceof IMChatDialogFragment) {
            injectFields((IMChatDialogFragment) target);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return IMChatDialogFragment.class;
    }

    public static ArgsData fromFragment(IMChatDialogFragment target) {
        // A missing fragment or missing arguments give a default ArgsData, which leaves inLupin
        // false.
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        }
        if (target.getArguments().getSerializable(canonicalName) == null) {
            return fromBundle(target.getArguments());
        }
        return (ArgsData) target.getArguments().getSerializable(canonicalName);
    }

    public static void injectFields(IMChatDialogFragment t) {
        if (t == null) {
            return;
        }
        ArgsData argsData = fromFragment(t);
        // inLupin is copied only when the argument was set to a value other than the default. For
        // example, setInLupin(true) sets both flags and the fragment gets true. setInLupin(false)
        // sets neither, so the fragment keeps its false.
        if (argsData.isQtIsInLupin) {
            t.inLupin = argsData.getIsInLupin();
        }
    }

    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle == null) {
            return argsData;
        }
        // Any exception while reading, such as a failed cast, leaves the default false; it is
        // printed only when AndJump.isReady() is true.
        try {
            argsData.setIsInLupin((Boolean) BundleHelper.getValue("boolean", bundle, "isInLupin"));
        } catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return argsData;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(canonicalName, argsData);
        return bundle;
    }

    public static QtIMChatDialogFragment getInstance() {
        if (instance == null) {
            instance = new QtIMChatDialogFragment();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    private QtIMChatDialogFragment() {

    }

    public QtIMChatDialogFragment setInLupin(boolean inLupin) {
        argsData.setIsInLupin(inLupin);
        return this;
    }

    public IMChatDialogFragment build() {
        IMChatDialogFragment imChatDialogFragment = new IMChatDialogFragment();
        imChatDialogFragment.setArguments(toBundle());
        return imChatDialogFragment;
    }

    public static class ArgsData implements Serializable {

        private boolean isInLupin;
        private boolean isQtIsInLupin;

        public boolean getIsInLupin() {
            return isInLupin;
        }

        /**
         * The set marker changes only when the value changes, so passing the current value (false
         * on a fresh ArgsData) leaves it unmarked.
         */
        public ArgsData setIsInLupin(boolean isInLupin) {
            if (this.isInLupin != isInLupin) {
                setQtIsInLupin(true);
                this.isInLupin = isInLupin;
            }
            return this;
        }

        private ArgsData setQtIsInLupin(boolean qtIsInLupin) {
            isQtIsInLupin = qtIsInLupin;
            return this;
        }
    }
}
