/*
 * Carries IMFragment's two boolean arguments. ArgsData is stored as one Serializable in the
 * fragment's Bundle, under the fragment's canonical class name. The builder side writes it with
 * builder(), then the setters, then build() or toBundle(). The Injector side reads it back with
 * toInject or inject and copies the flags into the fragment's fields. The single static instance
 * holds the ArgsData currently being built, so one chain must finish before builder() is called
 * again.
 */
package com.selterel.tga.clean.mail.im;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

/**
 * Argument builder and injector for IMFragment. One shared instance; builder() starts fresh args.
 */
public class QtIMFragment implements Injector {

    private QtIMFragment() {}

    /**
     * It is created lazily and never reset. builder() replaces only its argsData.
     */
    private static QtIMFragment instance;

    public static class ArgsData implements Serializable {

        private boolean roomEnter;
        private boolean lupin;

        public boolean isRoomEnter() {
            return roomEnter;
        }

        public boolean isLupin() {
            return lupin;
        }
    }

    /**
     * The same key is used to write and to read the arguments, so it must stay equal on both
     * sides.
     */
    private static final String ARGS_KEY = IMFragment.class.getCanonicalName();

    @Override
    public boolean toInject(Object injectTarget) {
        if (injectTarget instanceof IMFragment) {
            inject((IMFragment) injectTarget);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return IMFragment.class;
    }

    /**
     * A fragment without arguments gets empty ArgsData: both flags false.
     */
    public static ArgsData getArgs(IMFragment fragment) {
        if (fragment != null && fragment.getArguments() != null
                && fragment.getArguments().getSerializable(ARGS_KEY) != null) {
            // The value is cast without a check. Anything else stored under this key throws
            // ClassCastException here.
            return (ArgsData) fragment.getArguments().getSerializable(ARGS_KEY);
        }
        return new ArgsData();
    }

    public static void inject(IMFragment fragment) {
        if (fragment != null) {
            ArgsData args = getArgs(fragment);
            fragment.roomEnter = args.isRoomEnter();
            fragment.lupin = args.isLupin();
        }
    }

    /**
     * This stays null until builder() runs, so calling a setter or toBundle before builder() fails
     * or stores null.
     */
    private ArgsData argsData;

    public static QtIMFragment builder() {
        if (instance == null) {
            instance = new QtIMFragment();
        }
        // Every builder() call starts with both flags false, so values from an earlier chain never
        // carry over.
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtIMFragment setRoomEnter(boolean roomEnter) {
        argsData.roomEnter = roomEnter;
        return instance;
    }

    public QtIMFragment setLupin(boolean lupin) {
        argsData.lupin = lupin;
        return instance;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The ArgsData object itself goes into the Bundle. A later builder() call swaps in a new
        // one and leaves this Bundle's contents alone.
        bundle.putSerializable(ARGS_KEY, argsData);
        return bundle;
    }

    public IMFragment build() {
        IMFragment fragment = new IMFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }
}
