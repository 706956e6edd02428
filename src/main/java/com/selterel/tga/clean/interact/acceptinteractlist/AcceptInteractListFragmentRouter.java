/*
 * Supplies AcceptInteractListFragment instances through a lazily created singleton that is also
 * the injector keyed to that fragment class; create() attaches the bundle from newArguments().
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

public class AcceptInteractListFragmentRouter implements Injector{
    private static final String fragmentName = AcceptInteractListFragment.class.getCanonicalName();
    private AcceptInteractListFragmentRouter() {

    }


    @Override public boolean toInject(Object target) {
        // No fields are injected; every target is reported as handled.
        boolean ret = true;

        return ret;
    }
    @Override public Class getKey() { return AcceptInteractListFragment.class; }
    public Bundle newArguments(){
        // The bundle carries no arguments.
        Bundle bundle = new Bundle();

        return bundle;
    }
    private static AcceptInteractListFragmentRouter instance;
    public static AcceptInteractListFragmentRouter getInstance(){
        if (instance == null) {
            instance = new AcceptInteractListFragmentRouter();
        }
        return instance;
    }
    public AcceptInteractListFragment create(){
        AcceptInteractListFragment fragment = new AcceptInteractListFragment();
        Bundle bundle = newArguments();
        fragment.setArguments(bundle);
        return fragment;
    }

}
