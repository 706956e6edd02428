/*
 * Hosts two emoji pages, the built-in grid and the VIP page, in a ViewPager under two tab buttons,
 * and keeps the tab highlight and the visible page in step. initData builds the pages and selects
 * the first. After that, a swipe reaches selectTab through the page listener and a tap reaches it
 * through onClick, and either way the highlight and the current page change together. The
 * expression listener is handed down to whichever pages already exist.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.view.inputview.ExpressionListener;

import java.util.ArrayList;
import java.util.List;

public class FaceTabView extends BaseRelativeLayout {

    @BindView(R.id.vp_facetab)
    ViewPager viewPager;
    @BindView(R.id.rlFace)
    View rlFace;
    @BindView(R.id.rlFaceVip)
    View rlFaceVip;

    FaceTabPagerAdapter pagerAdapter;
    private FaceLayout faceLayout;
    private FaceVipViewLayout faceVipLayout;

    public FaceTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceTabView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        super.initData();
        init();
        selectTab(0);
    }

    private void init() {
        // A limit of 2 keeps both pages alive off screen, so neither is rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(2);
        List<View> mViews = getViews();
        pagerAdapter = new FaceTabPagerAdapter(mViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // selectTab here sets the same current item again; ViewPager reports a selection
                // only when the item changes, so this does not loop.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    private void selectTab(int position){
        int selectColor = Color.parseColor("#dadbdd");
        // Any position other than 0 is treated as the second tab, and the tab not chosen is
        // cleared to transparent.
        if(position == 0){
            rlFace.setBackgroundColor(selectColor);
            rlFaceVip.setBackgroundColor(ContextCompat.getColor(getContext() , android.R.color.transparent));
        } else{
            rlFaceVip.setBackgroundColor(selectColor);
            rlFace.setBackgroundColor(ContextCompat.getColor(getContext() , android.R.color.transparent));
        }
        // The pager moves last, so a tap on a tab also shows the matching page.
        viewPager.setCurrentItem(position);
    }

    @OnClick({R.id.rlFace, R.id.rlFaceVip})
    public void onClick(View itemView) {
        switch (itemView.getId()){
            case R.id.rlFace:
                selectTab(0);
                break;
            case R.id.rlFaceVip:
                selectTab(1);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_facetab;
    }


    public void setOnExpressionListener(ExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
        // Forwarded only to pages that already exist, so a call made after initData reaches both.
        if(faceLayout != null){
            faceLayout.setOnExpressionListener(expressionListener);
        }
        if(faceVipLayout != null){
            faceVipLayout.setOnExpressionListener(expressionListener);
        }
    }

    private ExpressionListener expressionListener;

    public List<View> getViews() {
        List<View> views = new ArrayList<>();
        // Pages are created once and reused, so repeated calls return the same two views in the
        // same order; this fixes page 0 as the built-in grid and page 1 as the VIP page.
        if(faceLayout == null){
            faceLayout = new FaceLayout(getContext());
        }
        if(faceVipLayout ==  null){
            faceVipLayout = new FaceVipViewLayout(getContext());
        }
        views.add(faceLayout);
        views.add(faceVipLayout);

        return views;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug("onDetachedFromWindow= FaceTabView");

    }
}
