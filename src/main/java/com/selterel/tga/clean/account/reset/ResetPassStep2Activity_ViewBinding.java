/*
 * Connects ResetPassStep2Activity to its layout. The constructor looks up the password field and
 * the eye icon, and routes clicks on the eye icon and the complete button to the activity's single
 * onClick, which tells them apart by view id. unbind undoes all of this and may be called only
 * once.
 */
package com.selterel.tga.clean.account.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ResetPassStep2Activity_ViewBinding implements Unbinder {
    private ResetPassStep2Activity target;

    private View view2131755236;
    private View view2131755234;

    @UiThread
    public ResetPassStep2Activity_ViewBinding(final ResetPassStep2Activity target, View source) {
        this.target = target;

        View view;
        // These lookups throw if the layout lacks the id or the view has the wrong type, so a
        // layout change fails here when the view is created.
        target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEyes' and method 'onClick'");
        target.ivEyes = Utils.castView(view, R.id.iv_eye, "field 'ivEyes'", ImageView.class);
        view2131755236 = view;
        // The debouncing listener drops clicks that arrive before the current one has been
        // handled, so a quick double tap is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
        view2131755234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPassStep2Activity target = this.target;
        // target also marks whether bindings are active, so a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPass = null;
        target.ivEyes = null;

        view2131755236.setOnClickListener(null);
        view2131755236 = null;
        view2131755234.setOnClickListener(null);
        view2131755234 = null;
    }
}
