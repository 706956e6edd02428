/*
 * Pager adapter that pairs a list of tab fragments with a parallel list of titles and builds a
 * custom view for each tab.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.CustomTabProvider;

import com.selterel.tga.R;

import java.util.List;

public class ProductTabAdapter extends FragmentPagerAdapter implements CustomTabProvider {
    private List<String> titles;
    private List<Fragment> fragments;
    private Context context;

    protected ProductTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The page count comes from titles, so fragments needs at least as many entries or this
        // throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null title list gives an empty pager.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Because getCount equals titles.size, the condition holds whenever titles is non-null, so
        // "TAB n" is returned only when titles is null.
        return titles != null && titles.size() >= getCount() ? titles.get(position) : "TAB " + position;
    }

    @Override
    public View createTabView(int position, ViewGroup parent) {
        // The view is inflated without attaching, so the tab layout can add it to the parent
        // itself.
        FrameLayout itemLayout = (FrameLayout) LayoutInflater
                .from(context).inflate(R.layout.tab_product_title, parent, false);
        TextView title = itemLayout.findViewById(R.id.tabText);
        title.setText(getPageTitle(position));
        return itemLayout;
    }

}
