/*
 * Keeps a single, lazily created instance that makes InteractManagerFragment objects with an empty
 * argument Bundle. It implements the andjump Injector interface, with getKey returning the
 * fragment class and toInject always returning true.
 */
package com.selterel.tga.clean.interact.interactmanager;

import android.os.Bundle;

import com.prinerex.andjump.api.Injector;

public class InteractManagerRouter implements Injector {

  private static final String CLASS_NAME = InteractManagerFragment.class.getCanonicalName();

  private static InteractManagerRouter instance;

  private InteractManagerRouter() {

  }

  @Override public boolean toInject(Object target) {
    return true;
  }

  @Override public Class getKey() {
    return InteractManagerFragment.class;
  }

  /**
   * The Bundle stays empty; the fragment shown here reads no arguments.
   */
  public Bundle createArguments() {
    Bundle args = new Bundle();
    return args;
  }

  public static InteractManagerRouter getInstance() {
    if (instance == null) {
      instance = new InteractManagerRouter();
    }
    return instance;
  }


  public InteractManagerFragment newFragment() {

    InteractManagerFragment fragment = new InteractManagerFragment();
    // Arguments are attached even when the Bundle is empty.
    fragment.setArguments(createArguments());
    return fragment;
  }
}
