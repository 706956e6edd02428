/*
 * Looks up InputView's text field, emoji button, send button and row in the given source view and
 * stores them on the target. It then wires both buttons to the target's single onClick, which
 * tells them apart by the clicked view. The two button views are also kept here, so that unbind
 * can detach their listeners after clearing the target's fields.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * Binds InputView's field, emoji button, send button and row, and routes the two buttons' clicks
 * to onClick; unbind reverses both.
 */
public class InputView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private InputView target;

    private View viewTvSend;

    private View viewImgEmoji;

    @UiThread
    public InputView_ViewBinding(final InputView target, View source) {
        this.target = target;

        View view;
        // A required view: a missing id or a wrong type throws, and the quoted text names the
        // field in the message.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgEmoji, "field 'imgEmoji' and method 'onClick'");
        target.imgEmoji = Utils.castView(view, R.id.imgEmoji, "field 'imgEmoji'", ImageView.class);
        viewImgEmoji = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlInputView = Utils.findRequiredViewAsType(source, R.id.rlInputView, "field 'rlInputView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call fails at the check above instead of touching fields
        // that are already null.
        this.target = null;

        target.etInput = null;
        target.imgEmoji = null;
        target.tvSend = null;
        target.rlInputView = null;

        viewImgEmoji.setOnClickListener(null);
        viewImgEmoji = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
