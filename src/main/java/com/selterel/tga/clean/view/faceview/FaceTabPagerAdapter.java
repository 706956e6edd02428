/*
 * Serves a fixed list of caller-made views as ViewPager pages. Each view is its own page key, so
 * adding and removing it from the container is all the paging needs.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the face panel, one given view each.
 */
public class FaceTabPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public FaceTabPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view is kept in the list after destroyItem. It is added back on return, and it must
        // have no parent at that moment, or addView throws.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
