/*
 * Shows a room's contribution ranking as a centred dialog: three tabbed pages (day, week and
 * week-star lists) in a ViewPager, above a horizontal row of guard avatars. initComponent copies
 * roomId and rankType from the arguments, then injects the presenter and screen helper. loadData
 * asks the presenter for the first guard page and builds the tabs. The presenter answers through
 * showGuardList, showError and setLoadMoreEnabled, and scrolling the guard row requests further
 * pages. The week tab loads once on its first selection, the day tab reloads on every selection,
 * and an EmptyGiftWindow event dismisses the dialog.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.GuardEntity;
import com.selterel.coreviews.CommonContainer;
import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.QtWeekStarListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarListFragment;
import com.selterel.tga.clean.view.giftwindow.EmptyGiftWindow;
import com.selterel.tga.view.scrolltab.ScrollTab;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贡献榜面板
 */
public class ContributeDialogFragment extends MvpDialogFragment implements ContributeDialogView {

    /**
     * Every bound view is an optional binding, so each field is null if the inflated layout lacks
     * that id.
     */
    @Nullable
    @BindView(R.id.scroll_tab)
    ScrollTab spTitle;
    @Nullable
    @BindView(R.id.vpContent)
    ViewPager vpContent;
    @Nullable
    @BindView(R.id.common_container)
    CommonContainer commonContainer;
    @Nullable
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @Nullable
    @BindView(R.id.rlv_guard_list)
    RecyclerView rlvGuardList;

    private ContributeListPageAdapter pagerAdapter;

    @Inject
    ContributeDialogPresenter presenter;

    /**
     * Filled from the fragment arguments in initComponent; a value of 0 stops initTabs from
     * building anything.
     */
    @PrineRex
    int roomId;//房间ID
    /**
     * Used as the contribute type of the first tab only; the second tab always uses type 1.
     */
    @PrineRex
    int rankType = 0;//默认显示日贡献

    private List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
    private TabContributeListFragment dayFragment;
    private TabContributeListFragment weekFragment;
    private WeekStarListFragment      starFragment;
    /**
     * Set after the week tab's first load so that later selections of that tab do not reload it.
     */
    private boolean weekLoaded = false;

    private List<GuardEntity>    guardList = new ArrayList<>();
    private GuardAvatarAdapter   guardAdapter;
    private RecyclerLoadMoreHelper loadMoreHelper;

    @Inject
    DensityUtil screenHelper;


    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title style is set before super creates the dialog, so the dialog is built
        // without a title area.
        setStyle(STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    protected ContributeDialogPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        QtContributeDialogFragment.injectArgs(this);
        buildComponent().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the window from the screen helper. Portrait uses 80% of the width by 70% of the
        // height; landscape uses half the height as its width and 90% of the width as its height.
        // If the helper reports 1080 by 1920, portrait gives 864 by 1344 and landscape gives 960
        // by 972.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait) {
                attributes.width = (int) (screenHelper.getScreenWidth() * 0.8);
                attributes.height = (int) (screenHelper.getScreenHeight() * 0.7);
            } else {
                attributes.width = (int) (screenHelper.getScreenHeight() * 0.5);
                attributes.height = (int) (screenHelper.getScreenWidth() * 0.9);
            }
            getDialog().getWindow().setAttributes(attributes);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_contribute;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without an injected presenter, neither the guard list nor the tabs are set up.
        if (presenter != null) {
            presenter.loadGuardList(roomId, true);
            initTabs();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (spTitle != null) {
            spTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 reloads the day list on every selection and page 1 loads the week
                    // list only the first time. Page 2 triggers nothing here.
                    if (position == 0) {
                        refreshDayTab();
                    } else if (position == 1 && weekFragment != null && !weekLoaded) {
                        weekFragment.loadData(roomId,1);
                        weekLoaded = true;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialog(EmptyGiftWindow window) {
        // Allowing state loss lets the dialog close even when the event arrives after state has
        // been saved.
        dismissAllowingStateLoss();
    }

    /**
     * The order must match the fragments list built in initTabs, because the pager adapter pairs
     * titles and fragments by index.
     */
    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.tab_fans_day_contribute));
        titles.add(getResources().getString(R.string.tab_fans_week_contribute));
        titles.add(getResources().getString(R.string.tab_fans_week_star));
        return titles;
    }

    private void initTabs() {
        // A room id of 0 skips both the tabs and the guard row setup. guardAdapter and
        // loadMoreHelper then stay null, so guard results and load-more toggles are ignored.
        if (roomId == 0) {
            return;
        }
        // Fragments and the pager adapter are built only once, so repeated calls reuse them. The
        // guard adapter and load-more helper below are recreated on every call.
        if (fragments.size() == 0) {
            dayFragment = QtTabContributeListFragment.builder().withRoomId(roomId).withContributeType(rankType).build();
            weekFragment = QtTabContributeListFragment.builder().withRoomId(roomId).withContributeType(1).build();
            starFragment = QtWeekStarListFragment.builder().roomId(roomId).build();

            fragments.add(dayFragment);
            fragments.add(weekFragment);
            fragments.add(starFragment);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new ContributeListPageAdapter(getChildFragmentManager(), fragments, getTabTitles());
            vpContent.setAdapter(pagerAdapter);
            // A limit of 3 covers every other page of the three, so no page is destroyed when
            // switching tabs.
            vpContent.setOffscreenPageLimit(3);
            spTitle.setViewPager(vpContent);
        }

        // The adapter is given its own horizontal layout manager, separate from the one attached
        // to the RecyclerView.
        guardAdapter = new GuardAvatarAdapter(getContext(), new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rlvGuardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rlvGuardList.setAdapter(guardAdapter);

        loadMoreHelper = new RecyclerLoadMoreHelper(rlvGuardList, 50, 0.6f);
        loadMoreHelper.setListener(new LoadMoreHelper.Listener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    Logger2.error("guard list user ----- (load more) ");
                    // false asks the presenter for the following page instead of restarting from
                    // the first.
                    presenter.loadGuardList(roomId, false);
                }
            }

            @Override
            public void onReachEnd() {

            }
        });
    }

    private void refreshDayTab() {
        if (pagerAdapter != null && vpContent != null) {
            // instantiateItem returns the fragment the child FragmentManager already holds for
            // position 0. That fragment can differ from the dayFragment field after the fragments
            // are recreated. The cast assumes page 0 is a contribute list.
            TabContributeListFragment dayFragment = (TabContributeListFragment) pagerAdapter.instantiateItem(vpContent, 0);
            dayFragment.loadData(roomId,0);
        }
    }

    @Override
    public void showGuardList(boolean isFirstPage, List<GuardEntity> list) {
        if (guardAdapter != null) {
            // The first page replaces the whole list, and later pages are appended. Afterwards, an
            // empty list hides the guard row and switches the tab strip to the corner background.
            if (isFirstPage)
                guardAdapter.replaceAll(list);
            else
                guardAdapter.addAll(list);

            spTitle.setBackgroundResource(guardAdapter.getDataItemCount() == 0 ? R.drawable.bg_scroll_tab_corner : R.drawable.bg_scroll_tab);
            llGuard.setVisibility(guardAdapter.getDataItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable throwable, boolean isFirstPage) {
        if (guardAdapter != null) {
            // On error the data is left as it was; only the empty-or-not visuals are reapplied.
            spTitle.setBackgroundResource(guardAdapter.getDataItemCount() == 0 ? R.drawable.bg_scroll_tab_corner : R.drawable.bg_scroll_tab);
            llGuard.setVisibility(guardAdapter.getDataItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (loadMoreHelper != null) {
            // Before initTabs has run the helper is null, so the toggle is dropped.
            loadMoreHelper.setEnabled(enable);
        }
    }
}
