/*
 * Builds LwfTextDialogFra instances with a string list as arguments, and later reads those
 * arguments back into the fragment. get resets one shared builder, setDanmuList records the list
 * in an ArgsData, and build stores that ArgsData as a single Serializable under the fragment
 * class's canonical name. inject reads it back and copies the list only when one was set. When
 * that key is absent, it falls back to reading a "danmuList" entry through BundleHelper. Because
 * the builder is a single static instance, get, setDanmuList and build must run as one
 * uninterrupted sequence.
 */
package com.selterel.tga.clean.view.lwfview.birthview;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;
import java.util.List;

public class QtLwfTextDialogFra implements Injector {
    /**
     * Key for the whole serialized ArgsData; using the fragment's canonical class name ties the
     * entry to this target class.
     */
    private static final String ARGS_KEY = LwfTextDialogFra.class.getCanonicalName();

    public ArgsData argsData;

    private QtLwfTextDialogFra() {
    }

    @Override
    public boolean toInject(Object target) {
        // Reports false for null or for any other type instead of throwing.
        if (target == null || !(target instanceof LwfTextDialogFra)) {
            return false;
        }
        inject((LwfTextDialogFra) target);
        return true;
    }

    @Override
    public Class getKey() {
        return LwfTextDialogFra.class;
    }

    public static ArgsData getArgs(LwfTextDialogFra instance) {
        // A missing fragment or missing arguments gives an empty ArgsData whose flag is false, so
        // inject leaves danmuList untouched.
        if (instance == null || instance.getArguments() == null) {
            return new ArgsData();
        }
        // Without the serialized ArgsData, the bundle is read entry by entry, for example
        // arguments that hold a plain "danmuList" value.
        if (instance.getArguments().getSerializable(ARGS_KEY) == null) {
            return readArgs(instance.getArguments());
        }
        return (ArgsData) instance.getArguments().getSerializable(ARGS_KEY);
    }

    public static void inject(LwfTextDialogFra instance) {
        if (instance == null) {
            return;
        }
        ArgsData argsData = getArgs(instance);
        if (argsData.isQtDanmuList) {
            instance.danmuList = argsData.getDanmuList();
        }
    }


    private static ArgsData readArgs(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle == null) {
            return argsData;
        }
        // Any failure while reading, such as a value that is not a List, leaves argsData empty;
        // the stack trace is printed only in debug mode.
        try {
            argsData.setDanmuList((List) BundleHelper.getValue("java.util.List<java.lang.String>", bundle, "danmuList"));
        } catch (Exception e) {
            if (AndJump.isDebug()) {
                e.printStackTrace();
            }
        }
        return argsData;
    }


    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The list inside must also be serializable when the bundle is later parcelled; an
        // ArrayList is.
        bundle.putSerializable(ARGS_KEY, argsData);
        return bundle;
    }

    /**
     * start build a LwfTextDialogFra, QtLwfTextDialogFra will only be init one instance,
     * you cannot save it or hold its reference.
     */
    public static QtLwfTextDialogFra get() {
        if (INSTANCE == null) {
            INSTANCE = new QtLwfTextDialogFra();
        }
        // Each get replaces argsData with a fresh object, so values from the previous build do not
        // carry into the next.
        INSTANCE.argsData = new ArgsData();
        return INSTANCE;
    }

    public QtLwfTextDialogFra setDanmuList(List<String> danmuList) {
        argsData.setDanmuList(danmuList);
        return this;
    }

    public LwfTextDialogFra build() {
        LwfTextDialogFra fragment = new LwfTextDialogFra();
        fragment.setArguments(this.toBundle());
        return fragment;
    }


    /**
     * Serializable holder for the list, plus a flag recording that a list was explicitly given.
     */
    public static class ArgsData implements Serializable {

        /**
         * danmu lis
         */
        private List<String> danmuList;
        private boolean isQtDanmuList;

        public List<String> getDanmuList() {
            return danmuList;
        }

        public ArgsData setDanmuList(List<String> danmuList) {
            // Same-reference check: passing the list already stored, including null on a fresh
            // ArgsData, does not set the flag, so inject then ignores it.
            if (this.danmuList == danmuList) {
                return this;
            }
            setDanmuListFlag(true);
            this.danmuList = danmuList;
            return this;
        }

        private ArgsData setDanmuListFlag(boolean flag) {
            isQtDanmuList = flag;
            return this;
        }

    }

    private static QtLwfTextDialogFra INSTANCE = null;
}
