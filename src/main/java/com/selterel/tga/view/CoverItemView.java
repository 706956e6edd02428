/*
 * Builds a horizontal, padded row from a layout holding a title, a crop-size label and a cover
 * frame. The title and the expected cover width and height come from XML attributes. The cover
 * frame is sized to half the expected size in dp. Taps on the frame go to a registered listener,
 * together with this view's tag as a type number. setPreview loads an image path into the cover.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class CoverItemView extends LinearLayout {

    private TextView timeView;
    private FrameLayout coverBgLayout;
    private SimpleDraweeView coverImage;
    private TextView statusView;
    private TextView titleView;
    private TextView cropSizeView;

    private OnCoverImgClickListener coverClickListener;

    // 标题
    private String titleText;
    // 期望封面宽度
    private int width;
    // 期望封面高度
    private int height;

    public CoverItemView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        // Attributes must be read before inflation, because the title and sizes they fill are
        // applied to the children right afterwards.
        this.readAttributes(context, attributeSet);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.drawable.bg_white_bottom_shadow);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,getResources().getDisplayMetrics());
        // The left padding is zero, while the top, right and bottom get 12dp converted to pixels,
        // e.g. 36px at density 3.
        setPadding(0, padding, padding, padding);
        LayoutInflater.from(getContext()).inflate(R.layout.cover_item_content,this);

        // 初始化视图控件
        titleView = (TextView) findViewById(R.id.title);
        cropSizeView = (TextView) findViewById(R.id.crop_size);
        coverBgLayout = (FrameLayout) findViewById(R.id.fl_cover_bg);
        coverImage = (SimpleDraweeView) findViewById(R.id.img_cover);
        statusView = (TextView) findViewById(R.id.tv_cover_status);
        timeView = (TextView) findViewById(R.id.cd_time);

        // 设置标题、剪裁尺寸
        titleView.setText(titleText);
        cropSizeView.setText(width + "x" + height);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The size is halved as an integer before the dp conversion. The default 320 becomes
        // 160dp, which is 480px at density 3, and an odd 321 also gives 160dp.
        int cropWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width / 2,dm);
        int cropHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height / 2, dm);
        coverBgLayout.getLayoutParams().width = cropWidth;
        coverBgLayout.getLayoutParams().height = cropHeight;

        // 绑定点击事件
        bindClickListener();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoverItemView);
        titleText = ta.getString(0);
        // Index 2 holds the width and index 1 the height, both defaulting to 320. recycle hands
        // the array back, so all reads must come before it.
        width = ta.getInt(2, 320);
        height = ta.getInt(1,320);
        ta.recycle();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListener() {
        coverBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverClickListener != null ) {
                    // getTag is cast to Integer and unboxed, so the tag must be set to an Integer
                    // before any tap. A null tag throws here.
                    coverClickListener.onCoverClick(CoverItemView.this, (Integer) getTag());
                }
            }
        });
    }

    public void setPreview(String path) {
        ImageCacheUtil.displayImage(coverImage,path);
    }

    public void setOnCoverImgClickListener(OnCoverImgClickListener listener) {
        this.coverClickListener = listener;
    }

    public interface OnCoverImgClickListener {
        void onCoverClick(CoverItemView itemView, int type);
    }
}
