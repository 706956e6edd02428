/*
 * Singleton that builds InteractDetailFragment instances and answers the router library's Injector
 * queries. createArguments returns an empty Bundle, so a fragment made by createFragment carries
 * no InteractBean and shows only its layout defaults.
 */
package com.selterel.tga.clean.interact.interactdetail;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

public class InteractDetailFragmentRouter implements Injector {
    private static final String canonicalName = InteractDetailFragment.class.getCanonicalName();


    private static InteractDetailFragmentRouter instance;

    private InteractDetailFragmentRouter() {
    }

    @Override
    public boolean toInject(Object activity) {
        // Accepts any object.
        return true;
    }

    @Override
    public Class getKey() {
        return InteractDetailFragment.class;
    }


    public Bundle createArguments() {
        Bundle arguments = new Bundle();

        return arguments;
    }

    public static InteractDetailFragmentRouter getInstance() {
        // The instance is created on the first call.
        if (instance == null) {
            instance = new InteractDetailFragmentRouter();
        }
        return instance;
    }

    public InteractDetailFragment createFragment() {
        InteractDetailFragment fragment = new InteractDetailFragment();
        fragment.setArguments(createArguments());
        return fragment;
    }

}
