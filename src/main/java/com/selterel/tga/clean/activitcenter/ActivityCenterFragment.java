/*
 * Lists activity-center entries page by page through the injected ActivityCenterPresenter, sending
 * from as the channel id on every request. Arguments arrive through
 * QtActivityCenterFragment.injectArgs in initData. isPushStream decides whether a tapped entry
 * opens its target URL in a web dialog inside this fragment or in a separate web activity.
 */
package com.selterel.tga.clean.activitcenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.activity.QtWebViewActivity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.web.QtWebViewFragmentDialog;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class ActivityCenterFragment extends MvpListFragment<ActivityCenterEntity, FragmentInjectorComponent, ActivityCenterPresenter> {

    private ActivityCenterAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Inject
    ActivityCenterPresenter activityCenterPresenter;
    @PrineRex
    int roomId;
    @PrineRex
    int from;
    @PrineRex
    boolean isPushStream;

    @Override
    protected ActivityCenterPresenter createPresenter() {
        // Returns the injected field, which stays null until initComponent has injected this
        // fragment.
        return providePresenter();
    }

    protected ActivityCenterPresenter providePresenter() {
        return activityCenterPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are injected before the first load, so from holds the caller's value rather
        // than 0.
        QtActivityCenterFragment.injectArgs(this);
        if (activityCenterPresenter != null) {
            // true asks for the first page; onRefresh repeats that, and startLoading asks for the
            // following page with false.
            activityCenterPresenter.loadActivities(true, from);
            Logger2.error("roomId--------------->" + roomId);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (activityCenterPresenter != null) {
            activityCenterPresenter.loadActivities(true, from);
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        if (activityCenterPresenter != null) {
            activityCenterPresenter.loadActivities(false, from);
        }
    }

    @Override
    public int getPageSize() {
        // Each request asks for 20 entries, so the presenter's offset is the page times 20, for
        // example 40 for page 2.
        return 20;
    }

    @Override
    public void initComponent() {
        super.initComponent();
        buildComponent().inject(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Kept in a field because createAdapter passes it to the adapter, which receives null
        // unless this ran first.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_center;
    }

    @Override
    protected HeaderFooterAdapter<ActivityCenterEntity> createAdapter() {
        adapter = new ActivityCenterAdapter(getContext(), R.layout.item_activity_center, layoutManager);
        adapter.setOnItemSelectListener(new BaseRecyclerAdapter.OnItemSelectListener<ActivityCenterEntity>() {
            @Override
            public void onItemSelect(int position, ActivityCenterEntity activityCenterEntity) {
                if (adapter != null) {
                    ActivityCenterEntity activityEntity = adapter.getItem(position);
                    // When pushing a stream the page opens as a dialog on this fragment's child
                    // manager, leaving the current screen in place; otherwise a new web activity
                    // starts.
                    if (isPushStream) {
                        QtWebViewFragmentDialog.getInstance()
                                .setUrl(activityEntity.getTargetUrl())
                                .setTitle(activityEntity.getTitle())
                                .build()
                                .show(getChildFragmentManager(), "dialog");
                    } else {
                        QtWebViewActivity.getInstance()
                                .withActivityTitle(activityEntity.getTitle())
                                .withUrl(activityEntity.getTargetUrl())
                                .startFrom(getActivity());
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public String getClassName() {
        // With roomId 12 this gives room_12_event, matching the key ActivityCenterDialog logs on
        // dismiss.
        return "room_" + roomId + "_event";
    }
}
