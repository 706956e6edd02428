/*
 * Connects a CheckedTabView to its layout. It looks up the three radio buttons in the source view,
 * assigns them to the tab view's fields and forwards their clicks to its onClick. unbind reverses
 * all of this and can run only once.
 */
package com.selterel.tga.clean.capture.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class CheckedTabView_ViewBinding implements Unbinder {
    private CheckedTabView target;

    /**
     * The raw views are kept so unbind can remove their listeners after the target's fields have
     * been cleared.
     */
    private View leftTabView;
    private View centerTabView;
    private View rightTabView;

    @UiThread
    public CheckedTabView_ViewBinding(final CheckedTabView target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source; the description string is used
        // only in that error message.
        View view1 = Utils.findRequiredView(source, R.id.rb_left, "field 'rbLeft' and method 'onClick'");
        target.rbLeft = Utils.castView(view1, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
        leftTabView = view1;
        // The debouncing listener drops further clicks until a posted reset runs on the main
        // thread, so a quick double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rb_center, "field 'rbCenter' and method 'onClick'");
        target.rbCenter = Utils.castView(view2, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
        centerTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rb_right, "field 'rbRight' and method 'onClick'");
        target.rbRight = Utils.castView(view3, R.id.rb_right, "field 'rbRight'", RadioButton.class);
        rightTabView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CheckedTabView target = this.target;
        // target is nulled just below before anything else, so a second unbind call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rbLeft = null;
        target.rbCenter = null;
        target.rbRight = null;

        // The anonymous listeners hold a reference to the target, so removing them lets the tab
        // view be released even if the buttons outlive it.
        leftTabView.setOnClickListener(null);
        leftTabView = null;
        centerTabView.setOnClickListener(null);
        centerTabView = null;
        rightTabView.setOnClickListener(null);
        rightTabView = null;
    }
}
