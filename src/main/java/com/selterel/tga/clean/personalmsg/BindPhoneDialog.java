/*
 * Shows a small titleless dialog with two text buttons. The left one reads as cancel and dismisses
 * the dialog. The right one reads as bind phone and calls `onSetPasswordClicked` on a listener of
 * the password dialog's type. Views are bound in `onCreateView` and released in `onDestroyView`.
 * `setListener` should be called before the user can tap.
 */
package com.selterel.tga.clean.personalmsg;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.tga.R;

public class BindPhoneDialog extends DialogFragment {

    private SetExBeansPasswordDialog.PasswordSetListener listener;
    private Unbinder unbinder;
    @BindView(R.id.tv_do_not_set_password)
    TextView tvDoNotSetPassword;
    @BindView(R.id.tv_go_to_set_password)
    TextView tvGoToSetPassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title is removed here,
        // before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.bind_phone_dialog, container);
        unbinder = ButterKnife.bind(this, view);
        // Both labels are set in code, overriding whatever text the layout defines.
        tvDoNotSetPassword.setText(getResources().getString(R.string.cancel));
        tvGoToSetPassword.setText(getResources().getString(R.string.bind_phone));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unbinding happens before the superclass tears the view down, which clears the field
        // references first.
        super.onDestroyView();
    }


    @OnClick({R.id.tv_do_not_set_password, R.id.tv_go_to_set_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_not_set_password:
                // Cancel only dismisses the dialog; the listener is not told.
                dismiss();
                break;
            case R.id.tv_go_to_set_password:
                // With no listener set, the bind button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onSetPasswordClicked();
                }
                break;
        }
    }

    public void setListener(SetExBeansPasswordDialog.PasswordSetListener listener) {
        this.listener = listener;
    }
}
