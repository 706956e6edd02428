/*
 * Shows the paged list that getBlockUsers returns for the current room with block type 1, with
 * pull-to-refresh and load-more, and lets the user unblock a row. initView reads the room id and
 * tab index, wires the swipe layout and sends the first request, while onActivityCreated builds
 * the list and adapter that showBlockUsers fills. loadPage and showBlockUsers share the page
 * cursor and the loading flag: loadPage sends whatever page holds, and showBlockUsers advances it
 * only after a non-empty batch. onUnblockClick asks the server to unblock and drops the row from
 * the same list on success.
 */
package com.selterel.tga.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.account.AccountManager;
import com.selterel.tga.adapter.BlockUserAdapter;
import com.selterel.tga.constants.AppConstants;
import com.selterel.tga.db.BlockUser;
import com.selterel.tga.logic.LivingRoomLogic;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.view.ListViewSwipeLayout;
import com.selterel.tga.view.scrolltab.TabHolderListFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.y;

/**
 * Description:按日禁言
 */
public class DayEstoppelFragment extends TabHolderListFragment
        implements AbsListView.OnScrollListener, BlockUserAdapter.OnUnblockListener {

    private TextView countView;
    private ListViewSwipeLayout refreshLayout;
    private ListView listView;
    private BlockUserAdapter adapter;
    private ArrayList<BlockUser> blockUsers = null;
    /**
     * Block type sent with every list request; the sibling force fragment sends 2 instead.
     */
    private static int blockType = 1;
    /**
     * Set before a swipe-triggered request and cleared in showBlockUsers, so a second swipe while
     * a request is pending is ignored.
     */
    private boolean loading = false;
    /**
     * Next page to request, starting at 1; reset by a refresh and incremented after each non-empty
     * batch.
     */
    private int page = 1;
    private int roomId;
    private Handler handler;
    private int tabIndex;

    @SuppressLint("NewApi")
    public static DayEstoppelFragment newInstance(int id) {
        DayEstoppelFragment fragment = new DayEstoppelFragment();
        Bundle bundle = new Bundle();
        // The tab index travels in the arguments and is read back in initView for onScroll.
        bundle.putInt(AppConstants.KEY_TAB_INDEX, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_estoppel;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = getListView();
        handler = new Handler();
        blockUsers = new ArrayList<BlockUser>();
        // showBlockUsers and onUnblockClick change blockUsers in place and then call
        // notifyDataSetChanged on this adapter.
        adapter = new BlockUserAdapter(context, blockUsers, AppConstants.BLOCK_LIST_DAY);
        adapter.setOnUnblockListener(this);
        setListAdapter(adapter);
        initBlockList();
    }

    @Override
    protected void initView(final View view) {
        initData();
        // The room id is stored as a string; a missing value falls back to "0" before parsing to
        // the int the list request takes.
        roomId = Integer.valueOf(SharedPrefsHelper.getString(getContext(), AccountManager.KEY_ROOM_ID, "0"));
        countView = (TextView) view.findViewById(R.id.tv_estoppel_count);
        refreshLayout = (ListViewSwipeLayout) view.findViewById(R.id.refresh_lv);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 200 ms after the swipe; the loading check inside, not the delay,
                // stops it overlapping a pending request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!loading) {
                            loading = true;
                            loadPage(1);
                        }
                    }
                }, 200);
            }
        });
        refreshLayout.setOnLoadListener(new ListViewSwipeLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!loading) {
                            loading = true;
                            // Type 2 leaves page unchanged, so this fetches the page after the
                            // last one that returned rows.
                            loadPage(2);
                        }
                    }
                }, 200);
            }
        });
        tabIndex = getArguments().getInt(AppConstants.KEY_TAB_INDEX);
        loadPage(1);
    }

    // type 1 reloads from the first page, type 2 loads the next page
    private void loadPage(final int type) {
        if (type == 1) {
            this.page = 1;
        }
        // Asks for 20 rows of the current page; both callbacks pass the same type on to
        // showBlockUsers.
        ApiClient.getInstance().getBlockUsers(roomId, blockType, page, 20, new ApiCallback<String>() {

            @Override
            public void success(String response, y headers) throws Exception {
                super.success(response, headers);
                PluLogUtil.eLog("list data day block --- " + response);
                showBlockUsers(response, type);
            }

            @Override
            public void failure(int status, String responseMsg) throws Exception {
                super.failure(status, responseMsg);
                // A failed request passes null, which only stops the spinners and clears loading,
                // keeping rows and page.
                showBlockUsers(null, type);
            }
        });
    }

    private void showBlockUsers(String response, int type) {
        // Spinners and the loading flag are reset first, on success and failure alike, so the next
        // swipe can send a request.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        loading = false;
        finishLoading();
        if (response != null) {
            List<BlockUser> temp = LivingRoomLogic.parseBlockUser(response);
            // An empty first page clears the rows and the count. Any other null or empty batch
            // leaves the rows, the count and page unchanged, so the next load-more asks for the
            // same page again.
            if (temp != null && temp.size() > 0) {
                // The branch follows page, not type: after a refresh page is 1 and the rows are
                // replaced, otherwise the batch is appended.
                if (page > 1) {
                    blockUsers.addAll(temp);
                } else {
                    if (blockUsers != null) {
                        blockUsers.clear();
                    }
                    blockUsers.addAll(temp);
                }
                countView.setText("" + blockUsers.size());
                adapter.notifyDataSetChanged();
                // A refresh returning 20 rows moves page from 1 to 2; the next load-more fetches
                // page 2 and moves it to 3.
                page++;
            } else if (page == 1) {
                blockUsers.clear();
                countView.setText("" + blockUsers.size());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events reach the tab holder only when one is set, tagged with this fragment's tab
        // index.
        if (this.scrollTabHolder != null) {
            this.scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, tabIndex);
        }
    }

    @Override
    public void onUnblockClick(final int position) {
        // The row is taken at click time, and that user's row is removed only after the server
        // confirms the unblock.
        final BlockUser user = blockUsers.get(position);
        // The unblock call reads the room id string directly, with null when missing, not the
        // parsed roomId field.
        ApiClient.getInstance().unblockUser(SharedPrefsHelper.getString(getContext(), AccountManager.KEY_ROOM_ID, null), user.getUserId(), new ApiCallback<String>() {
            @Override
            public void success(String response, y headers) throws Exception {
                super.success(response, headers);
                // Removing by object means rows shifting while the request was pending cannot drop
                // a different user.
                blockUsers.remove(user);
                adapter.notifyDataSetChanged();
                countView.setText("" + blockUsers.size());
                if (getContext() != null) {
                    ToastUtil.showToast(getContext().getString(R.string.user_unblock_success));
                }
            }

            @Override
            public void failure(int status, String responseMsg) throws Exception {
                super.failure(status, responseMsg);
                // Toasts only while the fragment still has a context, since the reply can arrive
                // after it is detached.
                if (getContext() != null) {
                    ToastUtil.showToast(getContext().getString(R.string.user_unblock_failed));
                }
            }
        });
    }
}
