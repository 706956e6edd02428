/*
 * Dialog that offers to set a bean password with two choices: declining dismisses it, and
 * accepting calls the listener set through setListener. ButterKnife binds the clicks in
 * onCreateView and unbinds them in onDestroyView.
 */
package com.selterel.tga.clean.personalmsg;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.tga.R;

/**
 * 设置元宝密码对话框
 */
public class SetExBeansPasswordDialog extends DialogFragment {
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the layout is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.set_password_dialog, container);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running when onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_do_not_set_password, R.id.tv_go_to_set_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_not_set_password:
                //不设置密码
                dismiss();
                break;
            case R.id.tv_go_to_set_password:
                //跳转设置密码
                if (listener != null) {
                    // The dialog stays open here; closing it is left to the listener, and with no
                    // listener the tap does nothing.
                    listener.onSetPasswordClicked();
                }
                break;
        }
    }


    private PasswordSetListener listener;

    public void setListener(PasswordSetListener listener) {
        this.listener = listener;
    }

    public interface PasswordSetListener {
        void onSetPasswordClicked();
    }
}
