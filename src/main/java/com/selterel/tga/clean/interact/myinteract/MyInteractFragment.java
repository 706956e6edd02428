/*
 * Shows the list of interactions for a room, loading it through the presenter and routing clicks
 * to other screens through a FragmentNavigator that the host sets. initComponent copies roomId
 * from the arguments and injects presenter and dbUtils, which initData and the handlers rely on.
 * The presenter answers through showInteractList. An item click posts the item's old invite count
 * on EventBus, clears that count in memory and in the local database, and opens the accepted-list
 * screen. The list reloads when the error view is tapped or the fragment is shown again, and
 * counts update from NewInteractEvent posts.
 */
package com.selterel.tga.clean.interact.myinteract;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.event.InteractCountChangeEvent;
import com.selterel.tga.clean.event.facetoface.NewInteractEvent;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentArg;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentNavigator;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerFragment;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已交互界面
 */
@PrineRex
public class MyInteractFragment extends MvpStatusFragment implements MyInteractView {

    public static final String TAG = MyInteractFragment.class.getSimpleName();
    @Inject
    MyInteractPresenter presenter;
    @Inject
    DbUtils dbUtils;
    @BindView(R.id.rlv_interact)
    RecyclerView rlvInteract;

    /**
     * Filled from the fragment arguments by QtMyInteractFragment.injectArgs; it stays null when no
     * room id was set there.
     */
    @PrineRex
    String roomId;

    private MyInteractAdapter adapter;
    /**
     * Set by the host; each navigation call checks it for null, so without it navigation is
     * skipped while the other click steps still run.
     */
    private FragmentNavigator fragmentCallback;

    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    protected MyInteractPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        QtMyInteractFragment.injectArgs(this);
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rlvInteract.setLayoutManager(linearlayoutmanager);

        adapter = new MyInteractAdapter(activity, linearlayoutmanager);
        rlvInteract.setAdapter(adapter);

        // Loading starts before the click listener is set; the presenter ignores an empty or "0"
        // roomId, so the list then stays empty.
        presenter.loadInteracts(roomId);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyInteractFragment.this.onItemClick(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_interact;
    }

    /**
     * set fragment control
     */
    public void setFragmentManager(FragmentNavigator fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public void onClickLeft() {
        if (fragmentCallback != null) {
            fragmentCallback.switchFragment(null, null, null);
        }
    }

    @Override
    public void onClickRight() {
        if (fragmentCallback != null) {
            fragmentCallback.switchFragment(InteractManagerFragment.TAG, this
                    , new FragmentArg(InteractManagerFragment.TAG, "", null));
        }
    }

    @Override
    public void showInteractList(List<InteractBean> interactBeanList) {
        // null arrives from the presenter's onEmpty path. Loading is hidden, and showError
        // receives whether the adapter holds no data items: true on a first load, false when a
        // list is already showing.
        if (interactBeanList == null) {
            if (statusContainer != null) {
                statusContainer.hideLoading();
            }
            if (adapter != null) {
                showError(adapter.getDataItemCount() == 0);
            }
        } else if (interactBeanList.size() == 0) {
            // An empty list switches to the empty state and leaves the adapter contents as they
            // are.
            showEmpty(true);
        } else {
            showContent();
            // A non-empty result replaces the shown list rather than adding to it.
            adapter.clear();
            adapter.addAll(interactBeanList);
        }
    }

    /**
     * Order matters here. The event carries the count from before it is zeroed, so listeners learn
     * how many invites were cleared. For example, a count of 5 posts 5, and the row then shows no
     * badge.
     */
    public void onItemClick(int position) {
        if (adapter != null && adapter.getItem(position) != null) {
            InteractBean bean = (InteractBean) adapter.getItem(position);

            EventBus.getDefault().post(new InteractCountChangeEvent(bean.getHostInteractiveId(), bean.getInviteCount()));

            bean.setInviteCount(0);
            adapter.setItem(position, bean);

            // The stored record where col_id equals hostInteractiveId is also reset to zero. A
            // missing record is skipped, and any database error is printed and ignored, so
            // navigation still follows.
            Selector selector = Selector.from(InteractInfo.class)
                    .where("col_id", "=", bean.getHostInteractiveId());
            try {
                InteractInfo interactInfo = dbUtils.findFirst(selector);
                if (interactInfo != null) {
                    interactInfo.setInviteCount(0);
                    dbUtils.saveOrUpdate(interactInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fragmentCallback != null) {
                fragmentCallback.switchFragment(AcceptInteractListFragment.TAG, this
                        , new FragmentArg(AcceptInteractListFragment.TAG, bean.getTitle(), bean));
            }
        }
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        if (presenter != null) {
            // Loading shows before the reload, and the result arrives through showInteractList.
            showLoading(true);
            presenter.loadInteracts(roomId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, never when it is hidden, and only
        // when a room id is known.
        if (presenter != null && !TextUtils.isEmpty(roomId) && !hidden) {
            presenter.loadInteracts(roomId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewInteract(NewInteractEvent event) {
        // Delivered on the main thread, so the adapter is changed on the UI thread. Events with a
        // count of zero are ignored and never clear a badge; any other count overwrites the
        // matching item's count.
        if (event != null && event.getCurCount() != 0 && adapter != null) {
            adapter.updateInviteCount(event.getHostInteractiveId(), event.getCurCount());
        }
    }
}
