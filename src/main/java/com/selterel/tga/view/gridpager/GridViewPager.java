/*
 * Cuts the callback's list into pages of rows times columns items, builds a GridView of that many
 * columns for each page, and sets a FaceTabPagerAdapter over the grids as the pager's adapter.
 * setGridSize affects only later calls to setGridViewPagerDataAdapter, since the pages are built
 * there.
 */
package com.selterel.tga.view.gridpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selterel.tga.clean.view.faceview.FaceTabPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A ViewPager whose pages are grids of rows x columns items, cut from the callback's list in
 * pieces of getPageSize().
 */
public class GridViewPager extends ViewPager {
    private int rows = 3;
    private int columns = 7;
    private final List<View> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getPageSize() {
        return rows * columns;
    }

    public <T> void setGridViewPagerDataAdapter(final GridPagerCallback<T> callback) {
        // The old grids are dropped so that a new call replaces the pages instead of adding to
        // them.
        pages.clear();
        List<T> data = callback.getData();
        if (data == null) {
            // Null data gives no pages, and the pager then gets an adapter over an empty list.
            data = Collections.emptyList();
        }
        int pageSize = getPageSize();
        for (int start = 0, index = 0; start < data.size(); start += pageSize, index++) {
            // The slice is copied into a new list. With 45 items in a 3 x 7 grid, the pages hold
            // items 0 to 20, 21 to 41 and 42 to 44.
            List<T> pageData = new ArrayList<>(data.subList(start, Math.min(start + pageSize, data.size())));
            // A final copy of the loop counter lets the click listener capture this page's index.
            final int pageIndex = index;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(columns);
            grid.setAdapter(callback.createAdapter(pageData, pageIndex));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    callback.onItemClick(parent, view, position, id, pageIndex);
                }
            });
            pages.add(grid);
        }
        setAdapter(new FaceTabPagerAdapter(pages));
    }
}
