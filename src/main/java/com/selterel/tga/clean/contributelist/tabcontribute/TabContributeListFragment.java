/*
 * Shows a room's contribution ranking as a vertical list using ContributeListAdapter and
 * ContributePresenter, with refresh enabled and load-more disabled. createAdapter passes
 * contributeType to the adapter as its rank mode. Data loads on its own only for type 0; other
 * types need an outside call to loadData. A RankRefreshEvent adds to a listed user's count, or
 * appends a new user while the list is below the presenter's cap, and then re-sorts the adapter's
 * list in place.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.DividerDecoration;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.prinerex.andjump.api.PrineRex;

import java.util.Collections;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Contribution ranking list. contributeType and roomId come from the arguments, and contributePresenter and
 * dp come from Dagger.
 */
public class TabContributeListFragment extends MvpListFragment<RankItem, FragmentInjectorComponent, ContributePresenter> {

    @Inject
    ContributePresenter contributePresenter;

    @Inject
    DensityUtil dp;

    @PrineRex
    int contributeType;

    @PrineRex
    int roomId;

    /**
     * Only returns the injected presenter, which createPresenter relies on, so injection must have
     * run before this is called.
     */
    protected ContributePresenter setupRecyclerView() {

        return contributePresenter;
    }

    @Override
    protected ContributePresenter createPresenter() {
        return setupRecyclerView();
    }

    @Override
    protected HeaderFooterAdapter<RankItem> createAdapter() {
        // contributeType becomes the adapter's rank mode, and getIdentity is passed as the span
        // count used for image loads.
        ContributeListAdapter adapter = new ContributeListAdapter(getActivity(), new ContributeItemTypeSelector(), layoutManager, contributeType);
        adapter.setSpanCount(getIdentity());
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // Only type 0 loads at start; other types wait for an explicit loadData call.
        if (contributeType == 0) {
            loadData(roomId, contributeType);
        }

    }

    @Override
    public void initComponent() {
        // Copies the arguments into contributeType and roomId, after which Dagger fills contributePresenter
        // and dp.
        QtTabContributeListFragment.injectArguments(this);
        buildComponent().inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 10 dp of horizontal padding, converted to pixels by the injected DensityUtil. Colour 0
        // makes the list background transparent.
        int padding = dp.dip2px(10f);
        recyclerView.setBackgroundColor(0);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, 0,
                0.5f, getResources().getColor(R.color.mainBgColor)));
    }

    /**
     * This empty-state callback, like the error, error-click and loading callbacks below, is left
     * empty, so those states do not change the screen.
     */
    @Override
    public void showEmpty(boolean isRefresh) {
    }

    @Override
    public void onErrorClick(View v) {

    }

    @Override
    public String getClassName() {
        return "";
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    /**
     * Does nothing until contributePresenter has been injected. Note the argument order here is
     * (roomId, type), while loadRankList takes (type, roomId).
     */
    public void loadData(int roomId, int type) {

        if (contributePresenter != null) {
            contributePresenter.loadRankList(type, roomId);
        }
    }

    @Override
    public void showError(boolean isRefresh) {

    }

    @Subscribe
    public void refreshRankData(RankRefreshEvent event) {
        if (event == null || adapter == null || adapter.getItems() == null) return;
        boolean isHaveItem = false;

        if (adapter.getItems().size() > 0) {

            for (RankItem item : adapter.getItems()) {

                // Ids are compared with equals. A listed user with count 120 who receives an event
                // with count 30 ends up with 150.
                if (item.getUserId().equals(event.getUserId())) {
                    item.setCount(event.getCount() + item.getCount());
                    isHaveItem = true;
                    break;
                }
            }
        }

        // Falls back to 30 without a presenter, the same cap getMaxCount gives every type other
        // than 0.
        int count = contributePresenter != null ? contributePresenter.getMaxCount(contributeType) : 30;

        // A new user is appended only while the list is below the cap: a type 0 list already
        // holding 10 entries ignores an eleventh user. The new item takes its count, grade, name,
        // id and avatar from the event.
        if (!isHaveItem && adapter.getItems().size() < count) {
            RankItem item = new RankItem();
            item.setCount(event.getCount());
            item.setNewGrade(event.getGrade());
            item.setUserName(event.getUserName());
            item.setUserId(event.getUserId());
            item.setAvatar(event.getAvatar());
            item.setTime(System.currentTimeMillis());
            adapter.getItems().add(item);
            isHaveItem = true;
        }

        // Content is shown only when a row was updated or added.
        if (isHaveItem) {
            showContent();
        }

        // Sorting uses RankItem's own ordering on the adapter's list in place, after which the
        // whole list is redrawn.
        Collections.sort(adapter.getItems());
        adapter.notifyDataSetChanged();

    }
}
