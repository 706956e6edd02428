/*
 * Shows a vertical list of strings that the user can reorder by dragging. The injected presenter
 * is handed to the MVP base through createPresenter. The inherited recyclerView and layoutManager
 * fields are set up with the layout manager and adapter this class creates. initData then attaches
 * a drag helper to the adapter and asks the presenter to load items. initData uses the adapter
 * field without a null check, so createAdapter must run before it. The right-hand title button
 * switches the adapter's edit mode.
 */
package com.selterel.tga.clean.playback.recommend;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.playback.VideoItemTouchCallback;
import com.selterel.tga.clean.playback.VideoManageAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class VideoRecommendActivity extends MvpListActivity<String, ActivityInjectorComponent, VideoRecommendPresenter>
            implements VideoRecommendPresenter.RecommendView {

    /**
     * Set by inject in initComponent. createPresenter returns whatever this holds, so it gives
     * null if called before injection.
     */
    @Inject
    VideoRecommendPresenter presenter;
    /**
     * Assigned only in createAdapter. initData, the drag callback and onClickRight all use this
     * same instance.
     */
    private VideoManageAdapter adapter;

    @Override
    public VideoRecommendPresenter createPresenter() {
        return getPresenter();
    }

    public VideoRecommendPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
    }

    @Override
    public void initComponent() {
        // Builds the activity component and injects this activity, which is what fills presenter.
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_recommend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both titles are fixed strings. Clicks on the right title are handled by onClickRight.
        setTitle("回放推荐");
        setRightTitle("排序");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds 5 pixels below every row and leaves the other sides at zero.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 5;
            }
        });

        //初始化itemhelper,用于拖动排序；
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new VideoItemTouchCallback(adapter));
        // The adapter is passed to the callback and then given the helper, so both steps need
        // createAdapter to have run first.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemTouchHelper(itemTouchHelper);

        // Loading starts only after the list and the drag helper are wired.
        presenter.loadData();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Vertical and not reversed.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<String> createAdapter() {
        // Kept in a field typed as VideoManageAdapter so later code can call setItemTouchHelper
        // and toggleEditMode on it.
        adapter = new VideoManageAdapter(this, layoutManager, getInstanceId());
        return adapter;
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        // Skips the toggle if the right title is clicked before createAdapter has run.
        if (adapter != null) {
            adapter.toggleEditMode();
        }
    }
}
