/*
 * A panel whose toggle label shows a count and, when tapped, slides a row of content in or out
 * with a 500 ms translate animation. initViews inflates the layout into this view, wires the
 * toggle as the click target, and prepares an image loader, display options and square 36 dp item
 * layout params with 2 dp margins. Taps reach onClick, which reports the click to MobileDispatcher
 * before dispatching to toggleContent. While an animation runs the toggle's click listener is
 * removed and put back at its end, so a tap mid-slide cannot start a second animation.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.image.ImageOptionsBuilder;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends LinearLayout implements View.OnClickListener {
    private SparseArray<Object> sparseCache;

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    private TextView toggleView;
    private HorizontalScrollView scrollView;
    private LinearLayout contentLayout;
    private LayoutParams itemParams;

    private int num = 0;


    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        sparseCache = new SparseArray<Object>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views directly under this view, so the
        // findViewById calls below search inside it.
        inflater.inflate(R.layout.ly_gallery_pannel, this);

        toggleView = (TextView) findViewById(android.R.id.text1);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        contentLayout = (LinearLayout) findViewById(R.id.content);


        toggleView.setOnClickListener(this);

        imageLoader = App.getImageLoader(context);
        imageOptions = ImageOptionsBuilder.forDisplay(R.drawable.no_pic_personal_small, true, ImageScaleType.IN_SAMPLE_INT).build();

        itemParams = new LayoutParams(Utils.dip2px(getContext(), 36), Utils.dip2px(getContext(), 36));
        int margin = Utils.dip2px(getContext(), 2);
        itemParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Only updates the label text; the content row is not touched.
     */
    public void setNum(int num) {
        this.num = num;

        toggleView.setText(String.valueOf(this.num));
    }

    private void toggleContent() {
        Animation.AnimationListener listener;
        TranslateAnimation animation;

        // Any visibility other than VISIBLE, INVISIBLE or GONE alike, counts as hidden and picks
        // the slide-in branch.
        if (contentLayout.getVisibility() != VISIBLE) {
            UiTools.setTextViewTop(getContext(), R.drawable.icon_user_yes, toggleView);
            // X runs from -2 to 0 of the content's own width, so a 300 px wide row starts 600 px
            // to the left and ends in place.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    toggleView.setOnClickListener(GalleryView.this);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    // Made visible at the start so the slide is actually seen; a hidden view would
                    // animate unseen.
                    contentLayout.setVisibility(VISIBLE);

                    toggleView.setOnClickListener(null);
                }

            };
        } else {
            UiTools.setTextViewTop(getContext(), R.drawable.icon_user_no, toggleView);

            // The reverse slide: from its place to two of its own widths to the left.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    toggleView.setOnClickListener(GalleryView.this);
                    // Hidden only after the slide ends; INVISIBLE keeps the row's space in the
                    // layout, unlike GONE.
                    contentLayout.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    toggleView.setOnClickListener(null);
                }

            };
        }

        animation.setAnimationListener(listener);
        animation.setDuration(500);
        // The animation moves the content row only; the toggle stays where it is.
        contentLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The view is wrapped in a list and reported with this class's path and method signature
        // strings before the click is handled.
        MobileDispatcher.monitorListener(list, "com/selterel/tga/view/GalleryView", "onClick",
                "onClick(Landroid/view/View;)V");
        // Only the toggle label (android.R.id.text1) is handled; other ids fall through.
        switch (v.getId()) {
            case android.R.id.text1:
                toggleContent();

                break;
        }
    }
}
