/*
 * Custom RelativeLayout that inflates the giftsuper layout, shows a sender name and gift text, and
 * sets a looping frame animation as the gift image's background. setSuperAnimList picks one of two
 * nine-frame sets by type. It decodes each set's bitmaps on first use and builds each
 * AnimationDrawable once, caching both in fields, so switching back and forth reuses the same
 * frames and drawables.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.List;

public class GiftSuper extends RelativeLayout {

    private TextView senderView; // 送礼人名字

    private TextView giftView; // 礼物名字

    private ImageView giftImage; // 礼物动画

    private LinearLayout numberLayout; // 数字布局

    private TextView countView; // 数字显示

    /**
     * Pixel width of the display, read once in initViews.
     */
    private int screenWidth; // 屏幕宽度

    /**
     * Application context, used for decoding the frame bitmaps.
     */
    private Context appContext; // 上下文

    private boolean animating; // 动画

    /**
     * Taken from the message's combo in setGiftInfo.
     */
    private int giftCount = 0; // 连击次数

    // 动画回调
    private OnGiftSuperAnimListener animListener;

    /**
     * Type codes compared in setSuperAnimList. Any other value leaves the image background
     * unchanged.
     */
    public static int ANIM_TYPE_XL = 0;

    public static int ANIM_TYPE_BANANA = 1;

    // 图片资源
    private List<Bitmap> xlFrames;

    /**
     * Built once from xlFrames and set again as the background on every later XL request.
     */
    private AnimationDrawable xlAnimation;

    private List<Bitmap> bananaFrames;

    private AnimationDrawable bananaAnimation;

    /**
     * Cached in initViews and used to resolve the color resource ids passed to the color setters.
     */
    private Resources resources;

    public GiftSuper(Context context) {
        this(context, null);
    }

    public GiftSuper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates and looks up its child
     * views.
     */
    public GiftSuper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View视图
     */
    private void initViews(Context context) {
        // Passing this as root with attachToRoot true adds the layout's children to this view,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.giftsuper, this, true);
        appContext = context.getApplicationContext();
        resources = getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels; // 获得手机屏幕宽度
        senderView = (TextView) findViewById(R.id.tv_sender);
        giftView = (TextView) findViewById(R.id.tv_gift);
        giftImage = (ImageView) findViewById(R.id.image_gift_super);
        numberLayout = (LinearLayout) findViewById(R.id.tv_num_view);
        countView = (TextView) findViewById(R.id.tv_gift_count);
    }

    /**
     * 设置礼物信息
     */
    public void setGiftInfo(SuperGiftMessage msg) {
        // Copies the combo into giftCount and shows the sender and gift name text.
        giftCount = msg.getCombo();
        senderView.setVisibility(View.VISIBLE);
        senderView.setText(msg.getUsername());
        senderView.setVisibility(View.VISIBLE);
        giftView.setText(msg.getGiftName());
    }

    public void setSenderName(String name) {
        senderView.setVisibility(View.VISIBLE);
        senderView.setText(name);
        senderView.setVisibility(View.VISIBLE);
    }

    public void setGiftContent(String content) {
        giftView.setText(content);
    }

    public void setSenderColor(int color) {
        // The argument is a color resource id, not an ARGB value. It is resolved through resources
        // before being applied.
        senderView.setTextColor(resources.getColor(color));
    }

    public void setGiftColor(int color) {
        giftView.setTextColor(resources.getColor(color));
    }

    /**
     * 动画回调接口
     */
    public interface OnGiftSuperAnimListener {

    }

    /**
     * 设置动画回调
     */
    public void setOnGiftSuperAnimListener(OnGiftSuperAnimListener mListener) {
        this.animListener = mListener;
    }

    /**
     * 设置要使用的动画
     */
    public void setSuperAnimList(int animType) {
        // Frames are decoded only when their list is still null and the drawable is built only
        // when it is still null. Each set has nine frames at 83 ms each and does not stop after
        // one pass, so one cycle lasts 9 × 83 = 747 ms.
        if (animType == ANIM_TYPE_XL) {
            if (xlFrames == null) {
                xlFrames = new ArrayList<Bitmap>();
                Bitmap xl1 = BitmapUtils2.decodeResource(appContext, R.drawable.xl1);
                Bitmap xl2 = BitmapUtils2.decodeResource(appContext, R.drawable.xl2);
                Bitmap xl3 = BitmapUtils2.decodeResource(appContext, R.drawable.xl3);
                Bitmap xl4 = BitmapUtils2.decodeResource(appContext, R.drawable.xl4);
                Bitmap xl5 = BitmapUtils2.decodeResource(appContext, R.drawable.xl5);
                Bitmap xl6 = BitmapUtils2.decodeResource(appContext, R.drawable.xl6);
                Bitmap xl7 = BitmapUtils2.decodeResource(appContext, R.drawable.xl7);
                Bitmap xl8 = BitmapUtils2.decodeResource(appContext, R.drawable.xl8);
                Bitmap xl9 = BitmapUtils2.decodeResource(appContext, R.drawable.xl9);
                xlFrames.add(xl1);
                xlFrames.add(xl2);
                xlFrames.add(xl3);
                xlFrames.add(xl4);
                xlFrames.add(xl5);
                xlFrames.add(xl6);
                xlFrames.add(xl7);
                xlFrames.add(xl8);
                xlFrames.add(xl9);
            }
            if (xlAnimation == null) {
                xlAnimation = new AnimationDrawable();
                xlAnimation.setOneShot(false);
                for (int i = 0; i < xlFrames.size(); i++) {
                    BitmapDrawable bDrawable = new BitmapDrawable(xlFrames.get(i));
                    xlAnimation.addFrame(bDrawable, 83);
                }
            }
            giftImage.setBackgroundDrawable(xlAnimation);
        } else if (animType == ANIM_TYPE_BANANA) {
            if (bananaFrames == null) {
                bananaFrames = new ArrayList<Bitmap>();
                Bitmap banana1 = BitmapUtils2.decodeResource(appContext, R.drawable.banana1);
                Bitmap banana2 = BitmapUtils2.decodeResource(appContext, R.drawable.banana2);
                Bitmap banana3 = BitmapUtils2.decodeResource(appContext, R.drawable.banana3);
                Bitmap banana4 = BitmapUtils2.decodeResource(appContext, R.drawable.banana4);
                Bitmap banana5 = BitmapUtils2.decodeResource(appContext, R.drawable.banana5);
                Bitmap banana6 = BitmapUtils2.decodeResource(appContext, R.drawable.banana6);
                Bitmap banana7 = BitmapUtils2.decodeResource(appContext, R.drawable.banana7);
                Bitmap banana8 = BitmapUtils2.decodeResource(appContext, R.drawable.banana8);
                Bitmap banana9 = BitmapUtils2.decodeResource(appContext, R.drawable.banana9);
                bananaFrames.add(banana1);
                bananaFrames.add(banana2);
                bananaFrames.add(banana3);
                bananaFrames.add(banana4);
                bananaFrames.add(banana5);
                bananaFrames.add(banana6);
                bananaFrames.add(banana7);
                bananaFrames.add(banana8);
                bananaFrames.add(banana9);
            }
            if (bananaAnimation == null) {
                bananaAnimation = new AnimationDrawable();
                bananaAnimation.setOneShot(false);
                for (int i = 0; i < bananaFrames.size(); i++) {
                    BitmapDrawable bDrawable = new BitmapDrawable(bananaFrames.get(i));
                    bananaAnimation.addFrame(bDrawable, 83);
                }
            }
            giftImage.setBackgroundDrawable(bananaAnimation);
        }
    }

    /**
     * 正在执行动画
     */
    public boolean isAnimating() {
        // Reports the animating flag.
        return animating;
    }
}
