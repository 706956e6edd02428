/*
 * Shows a message with confirm and cancel buttons as a centred, dimmed, wrap-content dialog whose
 * texts come from the fragment arguments. onCreateView inflates the layout, fills the texts and
 * attaches the click handlers, and onResume then sizes the window. Each button notifies the
 * optional DialogListener before dismissing. A touch outside closes the dialog without calling the
 * listener.
 */
package com.selterel.pkroom.pk.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selterel.pkroom.R;

public class CommonDialog extends DialogFragment {

    TextView contentText;
    Button confirmButton;
    Button cancelButton;
    private View rootView;
    private DialogListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before content is added to the window. onCreateView runs
        // before the fragment's view is placed in the dialog, which makes this point early enough.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        // Cancelling by an outside touch bypasses both button handlers, so the listener hears
        // nothing in that case.
        getDialog().setCanceledOnTouchOutside(true);
        // Inflating with a null parent drops the layout root's own size params, which is why
        // onResume sets the window to wrap content.
        rootView = inflater.inflate(R.layout.lzpk_pk_again, null);
        contentText = (TextView) rootView.findViewById(R.id.popup_content);
        confirmButton = (Button) rootView.findViewById(R.id.popup_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.popup_cancel);
        // The three views must be found before binding, because both helpers dereference them.
        bindArguments();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        // The window attributes are applied on every resume, once the dialog's window exists. The
        // transparent background lets the layout's own background show instead of the default
        // dialog frame.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.3f; // 背景昏暗度
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    private void bindArguments() {
        // Without arguments the texts from the layout file stay as they are.
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        // Each key falls back to its own default when it is missing, so a caller can override only
        // the content.
        String confirm = arguments.getString("confirm", "确认");
        String content = arguments.getString("content", "提示");
        String cancel = arguments.getString("cancel", "取消");
        contentText.setText(content);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // The listener runs before dismissal. dismissAllowingStateLoss avoids an exception
                // when the click lands after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });
    }


    /**
     * The listener is not kept in the arguments, so after the fragment is recreated it stays null
     * until it is set again.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
