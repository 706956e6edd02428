/*
 * Inflates a layout holding a like-count text and a heart animation surface view. It exposes the
 * text view and reads the like count back from its text.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;

public class HeartAnimLayout extends RelativeLayout {

    private TextView likeTextView;
    private HeartAnimSurfaceView heartAnimView;

    public HeartAnimLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public HeartAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public HeartAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
       // Inflating into this attaches the layout's children to this RelativeLayout, which lets the
       // findViewById calls below find them.
       LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);
        likeTextView = (TextView) findViewById(R.id.player_tv_like);
        heartAnimView = (HeartAnimSurfaceView) findViewById(R.id.heartanimatiorview);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TextView getLikeTv () {
        return likeTextView;
    }


    /**
     * 获取点赞数
     */
    public int getLikeCount() {
        int count = 0;
        // The text is turned into a String and parsed. Any failure, such as text like "1.2k", is
        // caught and logged, and the result stays 0. A missing text view also gives 0.
        try {
            if (likeTextView != null)
                count = Integer.parseInt(likeTextView.getText() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

}
