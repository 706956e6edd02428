/*
 * Shows a dialog with an amount and a 6-digit password field, and reports the typed password and
 * retry taps to a PasswordListener. The host drives what is shown through the show methods, which
 * set state and loading and then call apply. apply redraws only once the views exist, so a state
 * set before onCreateView is drawn at its end. The input, the status text and the retry button are
 * each visible only in some states, while the spinner does not depend on the state.
 */
package com.selterel.tga.clean.view.passwordDialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * Asks for the exchange password of an amount. The host moves it between input, loading and the
 * results (success, failure, wrong password, locked); a state set before the view exists is shown
 * when it is created.
 */
public class PasswordDialog extends DialogFragment {
    private static final String ARG_AMOUNT = "amount";
    /**
     * The five screens apply can draw; INPUT is the only one with no status text.
     */
    private static final int INPUT = 0, SUCCESS = 1, FAILED = 2, WRONG = 3, LOCKED = 4;

    private PasswordListener listener;
    private PasswordEditText inputView;
    private ProgressBar loadingView;
    private TextView statusView;
    private TextView retryView;
    private int state = INPUT;
    /**
     * Kept apart from state, so the spinner can be shown over the input screen.
     */
    private boolean loading;
    private boolean inputEnabled = true;

    public static PasswordDialog newInstance(String amount) {
        PasswordDialog dialog = new PasswordDialog();
        Bundle args = new Bundle();
        args.putString(ARG_AMOUNT, amount);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the dialog's title bar; it is done here, before the returned view becomes
            // the dialog's content.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        TextView amountView = (TextView) view.findViewById(R.id.tv_password_amount);
        // Without arguments the amount shows as empty text.
        amountView.setText(getArguments() == null ? "" : getArguments().getString(ARG_AMOUNT));
        inputView = (PasswordEditText) view.findViewById(R.id.password_input);
        loadingView = (ProgressBar) view.findViewById(R.id.password_loading);
        statusView = (TextView) view.findViewById(R.id.tv_password_status);
        retryView = (TextView) view.findViewById(R.id.tv_password_retry);
        inputView.setSecurityEditCompileListener(new PasswordEditText.SecurityEditCompileListener() {
            @Override
            public void onInputComplete(String password) {
                // With no listener set, a full password does nothing: no spinner and no request.
                if (listener != null) {
                    showLoading();
                    listener.onPasswordInput(password);
                }
            }

            @Override
            public void onInputChanged(String password) {
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick();
                }
            }
        });
        // Draws whatever state the host set before the views existed.
        apply();
        return view;
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public View getInputView() {
        return inputView;
    }

    public void showInput() {
        state = INPUT;
        if (inputView != null) {
            // Clearing the field fires PasswordEditText's change report with an empty password,
            // never a completion. The loading flag is left as it is, so a spinner shown earlier
            // stays until hideLoading.
            inputView.setText("");
        }
        apply();
    }

    public void showLoading() {
        loading = true;
        apply();
    }

    public void hideLoading() {
        loading = false;
        apply();
    }

    public void showSuccess() {
        // Each result screen also clears loading, so the spinner ends together with the request.
        state = SUCCESS;
        loading = false;
        apply();
    }

    public void showFailed() {
        state = FAILED;
        loading = false;
        apply();
    }

    public void showWrongPassword() {
        state = WRONG;
        loading = false;
        apply();
    }

    public void showLocked() {
        state = LOCKED;
        loading = false;
        apply();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        apply();
    }

    private void apply() {
        // Before onCreateView all views are null; the fields keep the state for the first apply.
        if (inputView == null) {
            return;
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        inputView.setEnabled(inputEnabled);
        inputView.setVisibility(state == INPUT ? View.VISIBLE : View.GONE);
        // 0 stands for no status; INPUT falls through the switch and keeps it.
        int text = 0;
        switch (state) {
            case SUCCESS:
                text = R.string.password_exchange_success;
                break;
            case FAILED:
                text = R.string.password_exchange_failed;
                break;
            case WRONG:
                text = R.string.password_wrong;
                break;
            case LOCKED:
                text = R.string.password_locked;
                break;
        }
        statusView.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            statusView.setText(text);
        }
        // Only failure and wrong password offer retry; for example, showLocked shows its status
        // text with neither the input nor the retry button.
        retryView.setVisibility(state == FAILED || state == WRONG ? View.VISIBLE : View.GONE);
    }

    public interface PasswordListener {
        void onPasswordInput(String password);

        void onRetryClick();
    }
}
