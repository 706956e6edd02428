/*
 * Shows the user's PK record in a bottom-anchored dialog, with summary figures at the top and a
 * paged list of past results below, both filled by the PkScoreListPresenter this fragment creates
 * in onViewCreated. The dialog opens in a loading state. The presenter then pushes data back
 * through the PkScoreView methods: showSummary for the totals, setTotalItems just before each
 * showScoreList page, and onLoadFailed on a list error. Paging starts from the list's scroll
 * listener, which calls loadNextPage. The presenter in turn calls getTotalPages and getCurrentPage
 * to decide whether another page exists and whether an empty result means an empty record. Tapping
 * a qualifying row sends a follow request, and its answer comes back through updateFollowStatus.
 */
package com.selterel.pkroom.pk.push.pkscore;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.MyPkSummaryEntity;
import com.selterel.livenet.bean.PkScoreBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.adapter.PkScoreAdapter;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.PkScoreView;
import com.selterel.pkroom.pk.presenter.PkProgressView;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.NumberUtil;
import com.selterel.pkroom.pk.view.PkLoadingView;
import com.selterel.pkroom.pk.view.decoration2.OffsetShadowBackground;

import java.util.List;

public class PkScoreDialogFragment extends BaseDialogFragment<PkScoreListPresenter>
        implements PkScoreView {
    private Window window;
    private TextView pkNumText;
    private TextView pkRateText;
    private TextView pkBeanText;
    private RecyclerView scoreRecycler;
    private LinearLayout scoreContainer;
    private LinearLayout emptyContainer;
    private PkScoreAdapter scoreAdapter;
    /**
     * Row count the server reported for the whole list, stored by setTotalItems and turned into a
     * page count by getTotalPages; it stays 0 until the first page arrives.
     */
    private int totalItems;
    private TextView historyText;
    private View loadingContainer;
    private PkLoadingView loadingView;
    private View divider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is kept for onResume, which resizes it; the title feature has to be requested
        // before the dialog's content is set, so this happens before inflating.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);// 无标题
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消
        window.setWindowAnimations(R.style.roomGiftDialogAnim);
        // A colour of 0 is fully transparent, so the inflated layout's own background replaces the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.lzpk_dialog_frag_myscore, container, false);
        pkNumText = (TextView) rootView.findViewById(R.id.pk_num);
        pkRateText = (TextView) rootView.findViewById(R.id.tv_pk_rate);
        pkBeanText = (TextView) rootView.findViewById(R.id.tv_pk_bean);
        scoreRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_myscore);
        scoreContainer = (LinearLayout) rootView.findViewById(R.id.ll_myScore);
        divider = rootView.findViewById(R.id.line);
        historyText = (TextView) rootView.findViewById(R.id.tv_history);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.ll_noscore);
        // Starting state: only the loading indicator shows; the empty view, history header and
        // divider stay hidden until showScoreList or onLoadFailed decides what to reveal.
        emptyContainer.setVisibility(View.GONE);
        loadingContainer = rootView.findViewById(R.id.fl_loading_container);
        loadingView = (PkLoadingView) rootView.findViewById(R.id.img_loading);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        historyText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        scoreAdapter = new PkScoreAdapter(getContext());
        scoreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        scoreRecycler.addItemDecoration(new OffsetShadowBackground(getContext()));
        scoreRecycler.setAdapter(scoreAdapter);
        scoreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Overwritten by every onScrolled call; it starts true, so an idle state reached
            // before any scroll event still counts as a downward move.
            private boolean scrollingDown = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Log.e("test", "onScrollStateChanged: " + scoreAdapter.getItemCount() + " " + scrollingDown + " " + newState + " " + layoutManager.findLastVisibleItemPosition() + " ");
                // The next page is requested only when scrolling has stopped after a downward move
                // and the last visible row sits at the last adapter index. The presenter's loading flag drops
                // repeat calls while a request is in flight.
                if (scoreAdapter.getItemCount() > 0 && scrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == scoreAdapter.getItemCount() - 1) {
                    presenter.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest delta counts, so the direction is whatever the last movement
                // before the list went idle was; a positive dy means moving toward later rows.
                scrollingDown = dy > 0;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Building the presenter immediately starts the summary request and the page 0 request.
        presenter = new PkScoreListPresenter(this);
        // Bound after the presenter exists because the click handler calls presenter.followUser.
        bindAdapterCallbacks();
    }

    private void bindAdapterCallbacks() {
        scoreAdapter.setItemClickListener(new PkScoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PkScoreBean scoreBean, int position) {
                Log.e("test", "position = " + position);
                // Only rows whose isSubscribe() returns 2 start a follow, and rows without user
                // info are ignored; the uid is narrowed with intValue() before being sent.
                if (null != scoreBean && scoreBean.isSubscribe() == 2) {
                    BeInvitedFriendEntity friendBean = scoreBean.getUserInfo();
                    if (null != friendBean) {
                        presenter.followUser(friendBean.getUid().intValue(), PkPushManager.getInstance().getRoomId());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // 设置宽度为屏宽、靠近屏幕底部。
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.onResume();
    }

    @Override
    public void showScoreList(List<PkScoreBean> scoreBeanList) {
        // Any list result ends the loading state, including an empty one.
        loadingContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // A null list always means empty. An empty list means empty only for page 0, since
        // getCurrentPage() is the page index, so an empty later page leaves the existing rows
        // alone.
        if (scoreBeanList == null || (scoreBeanList.size() <= 0 && presenter.getCurrentPage() == 0)) {
            emptyContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Past the early return this is true whenever the list has rows; an empty later page falls
        // through both checks and leaves the view unchanged.
        if (null != scoreBeanList && scoreBeanList.size() > 0) {
            scoreContainer.setVisibility(View.VISIBLE);
            historyText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            scoreAdapter.addScores(scoreBeanList);
        }
    }

    @Override
    public void showSummary(MyPkSummaryEntity myPkSummaryEntity) {
        if (null != myPkSummaryEntity) {
            scoreContainer.setVisibility(View.VISIBLE);
            historyText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // Incomes below 1000000000 go through NumberUtil.formatNumber; anything larger shows a
            // fixed text instead of the number.
            if (myPkSummaryEntity.getTotalIncome() < 1000000000) {
                pkBeanText.setText(NumberUtil.formatNumber(myPkSummaryEntity.getTotalIncome().doubleValue()) + "");
            } else {
                pkBeanText.setText("30亿");
            }
            // A zero win percentage prints "0" with no percent sign; otherwise the value is read
            // as a fraction, so 0.25 shows as formatNumber(25.0) followed by "%".
            if (myPkSummaryEntity.getWinPercent() == 0) {
                pkRateText.setText("0");
            } else {
                pkRateText.setText(NumberUtil.formatNumber(myPkSummaryEntity.getWinPercent() * 100) + "%");
            }
            pkNumText.setText(myPkSummaryEntity.getTotalNumber() + "");
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public int getTotalPages() {
        int totalPages = 0;
        // If presenter is not set yet, as can happen while its own constructor runs loadNextPage,
        // the result is 0 pages, and currentPage -1 still passes the presenter's guard, so page 0
        // is requested.
        if (null != presenter) {
            // Ceiling division: with totalItems 45 and pageSize 30, (45 + 29) / 30 = 2 pages; with
            // 0 items the result is 0.
            totalPages = (totalItems + presenter.getPageSize() - 1) / presenter.getPageSize();
        }
        return totalPages;
    }

    @Override
    public void updateFollowStatus(int followStatus, int targetUid) {
        // Every loaded row whose user uid matches is updated and redrawn by its position, so a
        // user who appears in several rows changes in all of them.
        List<PkScoreBean> scoreBeanList = scoreAdapter.getScores();
        for (int position = 0, count = scoreBeanList.size(); position < count; position++) {
            PkScoreBean scoreBean = scoreBeanList.get(position);
            if (scoreBean.getUserInfo() != null && scoreBean.getUserInfo().getUid() == targetUid) {
                scoreBean.setMySubscribe(followStatus);
                scoreBeanList.set(position, scoreBean);
                scoreAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void showToast(String title) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(title)) {
            Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadFailed() {
        // currentPage is advanced before its request is sent, so 0 here means the first page
        // failed; only then does the empty view appear, and later failures keep the rows already
        // shown.
        if (presenter.getCurrentPage() == 0) {
            emptyContainer.setVisibility(View.VISIBLE);
        }
        loadingContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

}
