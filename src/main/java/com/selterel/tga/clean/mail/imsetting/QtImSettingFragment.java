/*
 * Creates ImSettingFragment instances through one lazily made shared instance; each createFragment
 * call returns a new fragment whose arguments are an empty Bundle.
 */
package com.selterel.tga.clean.mail.imsetting;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

public class QtImSettingFragment implements Injector {

    private static final String TAG = ImSettingFragment.class.getCanonicalName();


    private static QtImSettingFragment instance;

    private QtImSettingFragment() {
    }

    @Override
    public boolean toInject(Object target) {
        // Accepts any target, including null, without touching it.
        return true;
    }

    @Override
    public Class getKey() {
        return ImSettingFragment.class;
    }

    public static QtImSettingFragment getInstance() {

        if(QtImSettingFragment.instance == null) {

            QtImSettingFragment.instance = new QtImSettingFragment();
        }

        return QtImSettingFragment.instance;
    }

    public Bundle createArgs() {

        // A fresh Bundle is made on each call, so fragments never share arguments.
        return new Bundle();
    }

    public ImSettingFragment createFragment() {

        ImSettingFragment fragment = new ImSettingFragment();
        Bundle args = this.createArgs();

        fragment.setArguments(args);

        return fragment;
    }
}
