/*
 * Each item is a whole emoji page: binding a page view attaches that page's FaceVipEmojiAdapter
 * and its own layout manager to the inner RecyclerView.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.base.adapter.ViewHolder;

public class FaceVipPagerAdapter extends BaseRecyclerAdapter<FaceVipEmojiAdapter> {

    public FaceVipPagerAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_facevip_recycler;
    }

    /**
     * Pages need no click handling of their own; taps are handled inside each page's adapter.
     */
    @Override
    public void onBindItem(ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemView(ViewHolder itemHolder, int position) {
        RecyclerView recyclerView = (RecyclerView) itemHolder.findView(R.id.recyVip);
        FaceVipEmojiAdapter emojiAdapter = getItem(position);
        // RecyclerView throws if given a layout manager already attached to another RecyclerView,
        // so each page must bring its own.
        recyclerView.setLayoutManager(emojiAdapter.getLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 动画
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(emojiAdapter);
    }
}
