package com.selterel.tga.clean.view.passwordDialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a six-digit password: the listener hears every change and the completed six digits.
 */
public class PasswordEditText extends EditText {
    public static final int LENGTH = 6;
    private SecurityEditCompileListener listener;
    private boolean visible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        updateInputType();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String password = s.toString();
                listener.onInputChanged(password);
                if (password.length() == LENGTH) {
                    listener.onInputComplete(password);
                }
            }
        });
    }

    public void setPasswordVisible(boolean visible) {
        this.visible = visible;
        updateInputType();
    }

    private void updateInputType() {
        setInputType(InputType.TYPE_CLASS_NUMBER
                | (visible ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        this.listener = listener;
    }

    public interface SecurityEditCompileListener {
        void onInputComplete(String password);

        void onInputChanged(String password);
    }
}
