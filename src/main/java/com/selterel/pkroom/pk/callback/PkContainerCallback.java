/*
 * Lets a PK view attach to a parent ViewGroup and be released.
 */
package com.selterel.pkroom.pk.callback;

import android.view.ViewGroup;

public interface PkContainerCallback {

    void attachTo(ViewGroup parentView);

    void release();
}
