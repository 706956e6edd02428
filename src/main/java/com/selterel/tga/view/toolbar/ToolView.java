/*
 * A top bar that inflates ly_toolview and finds its title, avatar, search and scroll views. It
 * places a ToolLayout inside the horizontal scroll view, which carries the selectable items.
 * Avatar and search clicks come back to onClick, and footer selection clicks are forwarded to the
 * ToolLayout's listener. updateAvatar chooses the avatar background from the session state and
 * also runs once during construction.
 */
package com.selterel.tga.view.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.utils.ToastUtil;

public class ToolView extends LinearLayout implements View.OnClickListener {


    private HorizontalScrollView scrollView;
    private ToolLayout toolLayout;

    private TextView titleView;

    private RelativeLayout headLayout;

    private ImageView avatarImage;
    private ImageView moreImage;
    private ImageView searchImage;

    public ToolView(Context context) {
        super(context);
        initView(context);
    }

    public ToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToolView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.ly_toolview, this);
        titleView = (TextView) findViewById(R.id.tv_title);

        headLayout = (RelativeLayout) findViewById(R.id.ly_head);

        avatarImage = (ImageView) findViewById(R.id.img_head);
        moreImage = (ImageView) findViewById(R.id.img_more);
        searchImage = (ImageView) findViewById(R.id.img_search);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // The scroll view can hold only one direct child, so all items go into this ToolLayout.
        toolLayout = new ToolLayout(getContext());
        scrollView.addView(toolLayout);


        avatarImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);


        updateAvatar();
    }

    public void updateAvatar() {
        // The URL is read before the login check, so getUserInfo must return non-null even when
        // logged out.
        String url = UserSession.getUserInfo().avatar;
        if (UserSession.isLoggedIn() && !TextUtils.isEmpty(url)) {
            // With a logged-in user and a non-empty avatar URL, only the background is cleared and
            // the image view keeps whatever it shows.
            avatarImage.setBackgroundResource(R.drawable.transparent);
        } else {
            avatarImage.setBackgroundResource(R.drawable.ic_top_avatar_focus);
            avatarImage.setImageResource(R.drawable.transparent);
        }
    }

    public void setOnFootClickListener(ToolLayout.OnFootClickListener listener) {
        toolLayout.setOnFootClickListener(listener);
    }


    @Override
    public void onClick(View v) {
        // Only the avatar and search ids are registered here, and each shows a toast. Other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.img_head:
                ToastUtil.showToast("Need PersonalActivity.class!!!");
                break;
            case R.id.img_search:
                ToastUtil.showToast("Need SearchActivity.class!!!");
                break;
            default:
                break;
        }
    }
}
