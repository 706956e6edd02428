/*
 * Supplies GridViewPager with the full item list, builds one adapter per page slice and receives
 * item clicks with their page index; pageIndex times the page size plus position gives the item's
 * place in the full list.
 */
package com.selterel.tga.view.gridpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Data of a GridViewPager: the whole item list, an adapter for each page's slice of it and the
 * click on an item of a page.
 */
public abstract class GridPagerCallback<T> {
    private List<T> data;

    public GridPagerCallback(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public abstract BaseAdapter createAdapter(List<T> pageData, int pageIndex);

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex);
}
