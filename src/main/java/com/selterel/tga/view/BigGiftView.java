/*
 * A RelativeLayout that inflates a gift banner into itself and keeps references to its parts: the
 * gift image, sender and "sent what" labels, the avatar, and the count views. Callers fill in the
 * labels through the setters. They can also record which screen slot the banner uses through
 * whichPos, which defaults to 2, and read that slot back. Each constructor runs initView, which
 * looks up the child views and loads the count font from assets. iconSize holds 40 dp converted to
 * pixels for the current screen density.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

/**
 * 送礼动画-显示图片的页面
 */
public class BigGiftView extends RelativeLayout{

    public interface OnBigGiftAnimationListener {
    }

    ImageView giftImage;
    private RelativeLayout giftLayout;
    TextView giftCountView;
    View countView;
    private TextView senderView;
    private TextView sendWhatView;
    CircleImageView headView;

    OnBigGiftAnimationListener animationListener;

    /** 礼物显示在屏幕的位置 */
    int whichPos = 2;
    /** 礼物图标大小 */
    int iconSize;

    public void setWhichPos(int which) {
        this.whichPos = which;
    }

    public int getWhichPos() {
        return whichPos;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**累计礼物数*/
    int giftCount;

    private View rootView;
    private Context appContext;

    public BigGiftView(Context context) {
        super(context);
        initView(context);
    }

    public BigGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BigGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        appContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so rootView is this view, and lookups on either one
        // find the same children.
        rootView = inflater.inflate(R.layout.old_gift_layout, this,true);

        giftImage = (ImageView) rootView.findViewById(R.id.imageGift);
        giftLayout = (RelativeLayout) rootView.findViewById(R.id.layout_gift);
        senderView = (TextView) rootView.findViewById(R.id.tvSender);
        sendWhatView = (TextView)rootView.findViewById(R.id.tv_sendWhat);
        headView = (CircleImageView) findViewById(R.id.img_head);
        iconSize = Utils.dip2px(appContext, 40);
        countView = rootView.findViewById(R.id.tv_num_view);
        giftCountView = (TextView) rootView.findViewById(R.id.tv_gift_count);
        // The font is read from the asset file on each construction; a missing asset makes
        // createFromAsset throw.
        giftCountView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "ARLRDBD_0.TTF"));
    }

    public void setSenderName(String name){
        senderView.setText(name);
    }

    public void setSendWhat(String name){
        sendWhatView.setText(name);
    }

    public void setSendHead(String url){
        if (TextUtils.isEmpty(url))
            return;
    }

    public void setOnBigGiftAnimationListener(OnBigGiftAnimationListener listener){
        animationListener = listener;
    }
}
