package com.selterel.tga.clean.mail.imsetting.detailsetting;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

/**
 * A lazily created single instance that builds DetailSettingFragment instances with an empty
 * argument bundle.
 */
public class DetailSettingFragmentHelper implements Injector {

    private static DetailSettingFragmentHelper instance = null;

    private final static String TAG = DetailSettingFragment.class.getCanonicalName();

    private DetailSettingFragmentHelper() {
    }

    @Override
    public boolean toInject(Object object) {
        // Accepts every object passed in.
        return true;
    }

    @Override
    public Class getKey() {
        return DetailSettingFragment.class;
    }

    /**
     * Always returns a new, empty Bundle; createFragment attaches it to each new fragment.
     */
    public Bundle createArguments() {
        return new Bundle();
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static DetailSettingFragmentHelper getInstance() {
        if (null == instance) {
            instance = new DetailSettingFragmentHelper();
        }
        return instance;
    }

    public DetailSettingFragment createFragment() {
        DetailSettingFragment fragment = new DetailSettingFragment();
        fragment.setArguments(createArguments());
        return fragment;
    }
}
