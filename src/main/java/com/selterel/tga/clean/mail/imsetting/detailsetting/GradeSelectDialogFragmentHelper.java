package com.selterel.tga.clean.mail.imsetting.detailsetting;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

/**
 * A lazily created single instance that builds GradeSelectDialogFragment instances with an empty
 * argument bundle.
 */
public class GradeSelectDialogFragmentHelper implements Injector {

    private static GradeSelectDialogFragmentHelper instance = null;

    private final static String TAG = GradeSelectDialogFragment.class.getCanonicalName();

    private GradeSelectDialogFragmentHelper() {
    }

    @Override
    public boolean toInject(Object object) {
        // Accepts every object passed in.
        return true;
    }

    @Override
    public Class getKey() {
        return GradeSelectDialogFragment.class;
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
    public static GradeSelectDialogFragmentHelper getInstance() {
        if (null == instance) {
            instance = new GradeSelectDialogFragmentHelper();
        }
        return instance;
    }

    public GradeSelectDialogFragment createFragment() {
        GradeSelectDialogFragment fragment = new GradeSelectDialogFragment();
        fragment.setArguments(createArguments());
        return fragment;
    }
}
