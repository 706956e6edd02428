/*
 * Shows the week star list for one live room in a vertical list that can be refreshed but not
 * paged. initComponent first copies the room id from the arguments through QtWeekStarListFragment,
 * then lets the Dagger component fill the presenter and DensityUtil. The first time the fragment
 * becomes visible, a nonzero room id makes the presenter load the entries, which WeekStarAdapter
 * then displays.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.coreviews.b.DividerDecoration;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

public class WeekStarListFragment extends MvpListFragment<WeekStarItem, FragmentInjectorComponent, WeekStarPresenter> {

    @Inject
    DensityUtil spUtils;
    @PrineRex
    int roomId;
    @Inject
    WeekStarPresenter presenter;

    @Override
    protected WeekStarPresenter createPresenter() {
        // Returns the injected field, so it is null until initComponent has run.
        return getWeekStarPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
    }

    @Override
    public void initComponent() {
        // Copies roomId from the arguments. The Dagger call below fills only presenter and
        // spUtils.
        QtWeekStarListFragment.inject(this);
        buildComponent().inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Applies 10 dp of horizontal padding, converted to pixels for the current density, and
        // makes the background fully transparent.
        int padding = spUtils.dp2px(10.0F);
        recyclerView.setBackgroundColor(0x00000000);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, 0, 0.5F, getResources().getColor(R.color.mainBgColor)));
    }

    protected WeekStarPresenter getWeekStarPresenter() {
        return presenter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected HeaderFooterAdapter<WeekStarItem> createAdapter() {
        WeekStarAdapter adapter = new WeekStarAdapter(getActivity(), this.layoutManager);
        adapter.setSpanCount(this.getIdentity());
        return adapter;
    }

    @Override
    public void onFirstVisible(boolean isFirstInvisible) {
        super.onFirstVisible(isFirstInvisible);
        // Loading waits for the first visible moment. It is skipped when no room id was passed or
        // the presenter has not been injected.
        if (roomId != 0 && presenter != null){
            presenter.loadWeekStars(roomId);
        }
    }
}
