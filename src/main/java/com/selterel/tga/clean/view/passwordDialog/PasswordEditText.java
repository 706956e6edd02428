/*
 * A numeric field capped at six characters and masked by default. A text watcher reports every
 * change to the listener with the whole current text. When that text reaches six characters, the
 * watcher reports it again as complete, and PasswordDialog uses that completion to start the
 * request.
 */
package com.selterel.tga.clean.view.passwordDialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for a 6-digit numeric password. Every change is reported with the digits typed so far;
 * the sixth digit also reports the whole password as complete.
 */
public class PasswordEditText extends EditText {

    public static final int PASSWORD_LENGTH = 6;

    private SecurityEditCompileListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter also cuts pasted or set text to six characters, so completion fires at
        // exactly six, never above.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // Set in code, so it replaces any input type given in the layout attributes.
        setPasswordVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is reported until a listener is set; edits made before that are not
                // replayed.
                if (listener == null) {
                    return;
                }
                String password = s.toString();
                listener.onInputChanged(password);
                // Fires on any change that leaves six digits; for example, deleting the last digit
                // and typing it again completes a second time.
                if (password.length() == PASSWORD_LENGTH) {
                    listener.onInputComplete(password);
                }
            }
        });
    }

    /**
     * Shows the digits as typed, or masks them.
     */
    public void setPasswordVisible(boolean visible) {
        setInputType(InputType.TYPE_CLASS_NUMBER | (visible
                ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        this.listener = listener;
    }

    public interface SecurityEditCompileListener {
        void onInputComplete(String password);

        void onInputChanged(String password);
    }
}
