/*
 * Shows the video entries in a vertical list that can be reordered by dragging, with a right title
 * button that opens the recommendation screen. createAdapter builds the VideoManageAdapter on the
 * inherited layoutManager; initData then adds spacing and an ItemTouchHelper and asks the
 * presenter to load. The adapter is the shared link: the touch callback edits its items, and its
 * rows start drags through the helper handed to it.
 */
package com.selterel.tga.clean.playback.manage;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.playback.VideoItemTouchCallback;
import com.selterel.tga.clean.playback.VideoManageAdapter;
import com.selterel.tga.clean.playback.recommend.VideoRecommendNavigator;

import javax.inject.Inject;

public class VideoManageActivity extends MvpListActivity<String, ActivityInjectorComponent, VideoManagePresenter> implements VideoManagePresenter.VideoManageView {

    /**
     * Set by VideoManageActivity_MembersInjector during initComponent, and returned by
     * createPresenter.
     */
    @Inject
    VideoManagePresenter presenter;

    @Override
    public VideoManagePresenter createPresenter() {
        return getVideoManagePresenter();
    }

    public VideoManagePresenter getVideoManagePresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {

        createComponent().inject(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Not a grid, so VideoItemTouchCallback takes its non-grid branch: vertical drag and
        // horizontal swipe.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    private VideoManageAdapter videoManageAdapter;

    @Override
    protected HeaderFooterAdapter<String> createAdapter() {
        // A span count of 1 matches the single-column linear list.
        videoManageAdapter = new VideoManageAdapter(this, layoutManager, 1);
        return videoManageAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle("回放管理");
        setRightTitle("回放推荐");
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom offset is set, leaving 5 pixels below each row.
                outRect.bottom = 5;
            }
        });

        VideoItemTouchCallback callback = new VideoItemTouchCallback(videoManageAdapter);
        android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The adapter needs this helper to start drags from its handles; before this call, handle
        // touches do nothing.
        videoManageAdapter.setItemTouchHelper(itemTouchHelper);

        presenter.loadVideos();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();

        // The recommendation screen is opened after the base class has handled the right button.
        VideoRecommendNavigator.getInstance().start(this);
    }
}
