/*
 * Shows a phone-binding prompt as a dialog. onCreateDialog inflates the view_dialog layout, wraps
 * it with MyDialog.Builder and wires its two buttons. The bind button opens WebViewActivity on
 * AppConstants.voiceVerifyUrl with a title extra, starts it from the host Activity with the stored
 * request code, then dismisses; cancel only dismisses. Callers set the request code before the
 * user taps bind so the result can be matched.
 */
package com.selterel.tga.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.selterel.tga.R;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.config.AppConstants;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.view.MyDialog;

/**
 * 帐号绑定弹窗
 */
public class PluDialogFragment extends DialogFragment {

    /**
     * Defaults to 0 when setRequestCode is never called, and is read at click time rather than
     * when the dialog is built.
     */
    int requestCode;

    public void setRequestCode(int code) {
        this.requestCode = code;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final MyDialog.Builder builder = new MyDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        PluLogUtil.eLog("---toBound mobile--inflater is " + inflater);
        View view = inflater.inflate(R.layout.view_dialog, null);

        Button btnBind = (Button) view.findViewById(R.id.button_bound_phone);
        Button btnCancle = (Button) view.findViewById(R.id.button_cancel);
        final MyDialog dialog = builder.createWithView(view);
        dialog.show();
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("url", AppConstants.voiceVerifyUrl);
                i.putExtra("title", "绑定手机");
                // Started on the Activity rather than on this fragment, so the result arrives in
                // the Activity's onActivityResult with this request code.
                activity.startActivityForResult(i, getRequestCode());
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


}
