/*
 * Holds the PK room's bottom row of buttons, inflated from a layout and added as the single child
 * of this LinearLayout. setIsPush hides one set of buttons or the other depending on the flag.
 * setHostIconText sets the label, and the push branch checks that label after a delay before
 * showing it.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.pkroom.R;

public class PkBottomView extends LinearLayout {
    private View rootView;
    private Context context;
    private View chatButton;
    private View moreButton;
    private View switchButton;
    private View functionButton;
    private View privateButton;
    private View giftButton;

    private TextView hostIconText;

    public PkBottomView(Context context) {
        this(context, null);
    }

    public PkBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        context = getContext();
        // Inflating with attachToRoot false and then calling addView keeps the layout's own params
        // on the child. Every other method relies on the views found here.
        rootView = LayoutInflater.from(context).inflate(R.layout.lzpk_layout_view_pk_bottom, this, false);
        if (rootView != null) {
            chatButton =  rootView.findViewById(R.id.img_pk_chat);
            moreButton = rootView.findViewById(R.id.img_pk_user_more);
            switchButton = rootView.findViewById(R.id.img_pk_switch);
            functionButton = rootView.findViewById(R.id.img_pk_function);
            privateButton = rootView.findViewById(R.id.img_pk_private);
            giftButton = rootView.findViewById(R.id.img_pk_gift);
            hostIconText  = (TextView) rootView.findViewById(R.id.img_pk_host_icon);
            addView(rootView);
        }
    }

    /**
     * Only hides views and never shows them again. Calling with false after true therefore leaves
     * the gift and more buttons hidden as well.
     */
    public void setIsPush(boolean isPush) {
        if (isPush) {
            giftButton.setVisibility(GONE);
            moreButton.setVisibility(GONE);

            // 延迟后仅在文字为"取消PK"时显示
            hostIconText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if("取消PK".equals(hostIconText.getText())){
                        hostIconText.setVisibility(View.VISIBLE);
                    }
                }
            },(long)(2.5 * 1000));
        } else {
            // In the non-push case the label is hidden at once and no delayed check is scheduled.
            hostIconText.setVisibility(GONE);
            functionButton.setVisibility(GONE);
        }

    }

    public void setHostIconText(String hostIconText) {
        // Null when inflation did not produce the label. The text is then dropped.
        if (this.hostIconText != null) {
            this.hostIconText.setText(hostIconText);
        }
    }
}
