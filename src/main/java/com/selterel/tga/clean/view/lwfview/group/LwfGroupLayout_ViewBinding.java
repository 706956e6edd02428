/*
 * Butter Knife binding that finds the GL surface and the text container by id in the given view
 * and assigns them to LwfGroupLayout. unbind sets both fields and the stored target to null, and a
 * second unbind throws IllegalStateException.
 */
package com.selterel.tga.clean.view.lwfview.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.mivaro.animation.LwfGLSurface;

public class LwfGroupLayout_ViewBinding implements Unbinder {
    private LwfGroupLayout target;

    @UiThread
    public LwfGroupLayout_ViewBinding(LwfGroupLayout target, View source) {
        this.target = target;

        // Optional lookups give null instead of throwing when an id is absent, which is why the
        // layout's fields are marked Nullable and checked before use.
        target.lwfGLSurface = Utils.findOptionalViewAsType(source, R.id.lwfSurface, "field 'lwfGLSurface'", LwfGLSurface.class);
        // The text container is looked up and stored here, but the layout adds its text fragment
        // by the same id through the fragment manager.
        target.textFragment = Utils.findOptionalViewAsType(source, R.id.text_container, "field 'textFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LwfGroupLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the layout's null checks make surface calls do nothing.
        target.lwfGLSurface = null;
        target.textFragment = null;
    }
}
