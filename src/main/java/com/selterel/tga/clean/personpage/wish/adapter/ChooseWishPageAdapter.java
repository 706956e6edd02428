/*
 * Serves a list of FragmentWishItem pages that the caller prepares to the ViewPager. The adapter
 * wraps that list without copying it, and it spreads each gift selection to every page.
 */
package com.selterel.tga.clean.personpage.wish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;
import com.selterel.tga.clean.personpage.wish.FragmentWishItem;

import java.util.List;

/**
 * The chooser's pages, one FragmentWishItem per 8 gifts.
 */
public class ChooseWishPageAdapter extends FragmentPagerAdapter {
    private List<FragmentWishItem> pages;

    public ChooseWishPageAdapter(FragmentManager fm, List<FragmentWishItem> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment objects are returned from the caller's list. FragmentPagerAdapter
        // keeps pages it has already created, so changing the list later does not replace a page
        // that is already showing.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Marks the gift on every page, so a gift picked on one page clears the mark on the others.
     */
    public void selectGift(RecommendAndMoreGift gift) {
        // Every page is told, including pages not created yet. Each page decides on its own
        // whether the gift is one of its own.
        for (FragmentWishItem page : pages) {
            page.selectGift(gift);
        }
    }
}
