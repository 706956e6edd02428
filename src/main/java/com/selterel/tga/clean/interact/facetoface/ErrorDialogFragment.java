/*
 * Dialog that shows a link-error message chosen by the integer argument "type" and closes when its
 * close text is tapped. onCreateView inflates the layout, binds the four text views, removes the
 * dialog's title and background, then fills the texts from the arguments. The fragment must be
 * created with an arguments Bundle that carries "type".
 */
package com.selterel.tga.clean.interact.facetoface;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selterel.tga.R;

public class ErrorDialogFragment extends DialogFragment {
    private TextView tvErrorTitle, tvErrorTip1, tvErrorTip2, tvClose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_link_error, container, false);
        tvErrorTitle = (TextView) view.findViewById(R.id.tv_error_title);
        tvErrorTip1 = (TextView) view.findViewById(R.id.tv_error_tip1);
        tvErrorTip2 = (TextView) view.findViewById(R.id.tv_error_tip2);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        // With no title bar and a transparent window, the layout's own background forms the
        // visible dialog. The null checks matter because getDialog() returns null when the
        // fragment is not being shown as a dialog.
        if (null != getDialog() && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        showErrorContent();
        return view;
    }

    /**
     * 按参数 "type" 显示错误文案，type 为 3 时显示参数 "errorCode"
     */
    private void showErrorContent() {
        int type = getArguments().getInt("type");
        // errorCode defaults to 0 when it is absent, so a type 3 dialog without it shows code 0.
        int errorCode = getArguments().getInt("errorCode", 0);
        // Types other than 1, 2 or 3 leave the texts as the layout defines them. The close
        // listener below is still set in that case.
        switch (type) {
            case 1:
                tvErrorTitle.setText(getString(R.string.link_error));
                tvErrorTip1.setText(getString(R.string.try_again));
                tvErrorTip2.setText(getString(R.string.error_link_tip2_net_error));
                break;
            case 2:
                tvErrorTitle.setText(getString(R.string.link_error2));
                tvErrorTip1.setText(getString(R.string.try_again2));
                tvErrorTip2.setText(getString(R.string.error_link_tip2));
                break;
            case 3:
                tvErrorTitle.setText(getString(R.string.link_error));
                tvErrorTip1.setText(getString(R.string.try_again));
                // For example, errorCode 1001 yields the label, two spaces, then 1001.
                String errorCodeText = String.format("错误码:  %d", errorCode);
                tvErrorTip2.setText(errorCodeText);
                break;
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorDialogFragment.this.dismiss();
            }
        });
    }
}
