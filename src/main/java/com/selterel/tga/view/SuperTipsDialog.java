/*
 * Shows queued PollMsgBean messages one at a time as HTML in a fixed-size dialog. addTip appends
 * to tips; show removes and displays the first message and labels the button next or close by what
 * remains. Each button tap removes and displays the next message, and a tap with the queue empty
 * dismisses the dialog.
 */
package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

import java.util.ArrayList;

public class SuperTipsDialog extends Dialog {
    private TextView contentView;
    private TextView nextButton;
    /**
     * Messages not yet displayed; the one on screen has already been removed.
     */
    private ArrayList<PollMsgBean> tips = new ArrayList<>();

    public SuperTipsDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_super_tips, null);
        setContentView(view);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For a 1080 x 1920 portrait display this gives height 576 and width 756.
            params.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.3);
            params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        } else {
            // 横屏，宽高颠倒计算
            params.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.3);
            params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.7);
        }
        this.getWindow().setAttributes(params);

        //dialog背景透明
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        contentView = (TextView) view.findViewById(R.id.tv_info);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastClick flags are ignored.
                if (Utils.isFastClick()) {
                    return;
                }
                // Once the last message is on screen the button reads close, and this branch
                // dismisses.
                if (tips.size() == 0) {
                    dismiss();
                } else if (tips.size() == 1 && tips.get(0) != null) {
                    // 关闭
                    contentView.setText(Html.fromHtml(tips.remove(0).getContent()));
                    nextButton.setText(getContext().getString(R.string.close));
                } else if (tips.get(0) != null) {
                    contentView.setText(Html.fromHtml(tips.remove(0).getContent()));

                }
            }
        });
    }

    @Override
    public void show() {
        // With no queued message the dialog is not shown at all.
        if (tips == null || tips.size() == 0) {
            return;
        }
        // The label is chosen before the removal: more than one queued means another message
        // follows this one.
        nextButton.setText(tips.size() > 1 ? getContext().getString(R.string.next_step) : getContext().getString(R.string.close));
        contentView.setText(Html.fromHtml(tips.remove(0).getContent()));
        super.show();
    }

    public void addTip(PollMsgBean tip) {
        if (tips == null) {
            return;
        }
        tips.add(tip);
        // While the dialog is open, the button label is refreshed for the new message now waiting.
        if (isShowing()) {
            nextButton.setText(tips.size() > 0 ? getContext().getString(R.string.next_step) : getContext().getString(R.string.close));
        }
    }
}
