/*
 * Builds an AlertDialog, shows it at once, and replaces its window content with the dialog_confirm
 * layout. Setters then change the title, message, confirm button and cancel area of that visible
 * dialog. The title stays hidden until setTitle is called, and the dialog closes only through
 * dismiss().
 */
package com.selterel.tga.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * 确认对话框
 */
public class ConfirmDialog {
    private AlertDialog dialog;
    protected Button confirmButton;
    protected Button cancelButton;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonLayout;
    private LinearLayout cancelLayout;
    private Context context;

    /**
     * The context must be an Activity, because the window size is read through a cast to Activity;
     * any other Context throws ClassCastException.
     */
    public ConfirmDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown inside the constructor, so callers set text and listeners on a
        // window that is already visible.
        dialog.show();
        Window window = dialog.getWindow();
        //屏幕宽度的80%
        int width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8F);
        window.setContentView(R.layout.dialog_confirm);
        // Height is 90% of the chosen width; on a 1080 px wide display the width is 864 px and the
        // height is (int) 777.6 = 777 px.
        window.setLayout(width, (int) (width * 0.9F));
        titleView = (TextView) window.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) window.findViewById(R.id.message);
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        confirmButton = (Button) window.findViewById(R.id.confirmBtn);
        cancelButton = (Button) window.findViewById(R.id.cancelBtn);
        cancelLayout = (LinearLayout) window.findViewById(R.id.cancleLayout);
    }

    /**
     * 隐藏取消按钮
     *
     * @param isHide
     */
    public void hideCancel(boolean isHide) {
        // Passing false does nothing, so this method never shows a cancel area again once it has
        // been hidden.
        if (isHide && cancelLayout != null) {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * 设置提示信息
     *
     * @param message
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
