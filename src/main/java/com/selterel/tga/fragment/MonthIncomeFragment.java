/*
 * Shows one tab of gift income for the current month. initViews reads the uid from shared
 * preferences and fixes "now" once, and requestIncome then asks ApiClient for the income between
 * midnight on the first of the month and that moment. Every reply or failure goes through
 * showIncome, which ends both refresh indicators and clears loadingMore. It also shows the total
 * and replaces the list when LivingRoomLogic.parseGiftIncome returns entries. A pull-to-refresh
 * repeats the same request after 200 ms unless an earlier refresh is still pending, and each
 * scroll is passed to the tab holder with this page's index.
 */
package com.selterel.tga.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.adapter.GiftIncomeAdapter;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.db.GiftIncomeInfo;
import com.selterel.tga.logic.LivingRoomLogic;
import com.selterel.tga.manager.AccountManager;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.view.ListViewSwipeLayout;
import com.selterel.tga.view.scrolltab.TabHolderListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.y;

public class MonthIncomeFragment extends TabHolderListFragment implements AbsListView.OnScrollListener {

    private ListViewSwipeLayout refreshLayout;
    private Handler handler;
    private ListView listView;

    private GiftIncomeAdapter incomeAdapter;
    private ArrayList cache = new ArrayList();
    private ArrayList<GiftIncomeInfo> incomeList = null;
    private boolean loadingMore = false;

    private TextView noIncomeText;
    private LinearLayout incomeInfoLayout;
    private TextView incomeText;
    private TextView incomeDotText;

    private int dayOfMonth;
    private long nowSeconds;
    private int monthIndex;
    private int savedUid;

    @SuppressLint("NewApi")
    //newInstance constructor for creating fragment with arguments
    public static MonthIncomeFragment newInstance(int index) {
        MonthIncomeFragment f = new MonthIncomeFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstants.KEY_PAGE_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_income;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = getListView();
        handler = new Handler();
        // showIncome clears and refills this same list, and notifyDataSetChanged tells the adapter
        // it was given here.
        incomeList = new ArrayList<GiftIncomeInfo>();
        incomeAdapter = new GiftIncomeAdapter(context, incomeList);
        setListAdapter(incomeAdapter);
        initListView();
    }

    @Override
    protected void initViews(View view) {
        showLoading();
        // The uid is stored as a string. A missing key gives "0", and a value that is not a number
        // makes Integer.valueOf throw NumberFormatException.
        savedUid = Integer.valueOf(SharedPrefsHelper.getString(getContext(), AccountManager.KEY_UID, "0"));

        // Both values are taken once here, so a pull-to-refresh reuses the same time window. For
        // example, on day 5 the request reaches back 4 days before today, to the start of day 1.
        dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000L;
        PluLogUtil.eLog("income day --- month : " + dayOfMonth);

        noIncomeText = (TextView) view.findViewById(R.id.tv_no_income);
        incomeInfoLayout = (LinearLayout) view.findViewById(R.id.ll_income_info);
        incomeText = (TextView) view.findViewById(R.id.tv_gift_income);
        incomeDotText = (TextView) view.findViewById(R.id.tv_gift_income_dot);
        noIncomeText.setVisibility(View.VISIBLE);
        incomeInfoLayout.setVisibility(View.INVISIBLE);

        refreshLayout = (ListViewSwipeLayout) view.findViewById(R.id.refresh_lv);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 200 ms delay and the loadingMore flag mean a second pull while a refresh
                // request is out does nothing; showIncome clears the flag whatever the outcome.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingMore)
                            return;
                        loadingMore = true;
                        requestIncome();
                    }
                }, 200);
            }
        });

        monthIndex = getArguments().getInt(AppConstants.KEY_PAGE_INDEX);
        requestIncome();
    }

    @Override
    public void onClick(View v) {
    }

    private void requestIncome() {
        // Income from the start of the current month until now, in seconds
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTimeInMillis(nowSeconds * 1000);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        // Adds 1 - dayOfMonth days to today's midnight. On day 1 nothing is added, so the window
        // starts at today's midnight.
        monthStart.add(Calendar.DAY_OF_MONTH, 1 - dayOfMonth);
        ApiClient.getInstance().getGiftIncome(savedUid, monthStart.getTimeInMillis() / 1000, nowSeconds, new ApiCallback() {
            @Override
            public void success(Object data, y response) throws Exception {
                handleSuccess((String) data, response);
            }

            public void handleSuccess(String data, y response) throws Exception {
                super.success(data, response);
                PluLogUtil.eLog("list data income --- " + data);
                showIncome(data);
            }

            @Override
            public void failure(int state, String result) throws Exception {
                super.failure(state, result);
                showIncome(null);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void showIncome(String data) {
        // Both indicators and the flag are reset first, so each outcome, including failure, ends
        // the refresh.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        hideLoading();
        // A failure after earlier data passes null to parseGiftIncome. Only a non-empty result
        // changes the screen, so earlier entries and totals stay otherwise.
        if (data == null && incomeList.size() == 0) {
            noIncomeText.setVisibility(View.VISIBLE);
            incomeInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            Bundle bundle = new Bundle();
            List<GiftIncomeInfo> infos = LivingRoomLogic.parseGiftIncome(data, bundle);
            if (infos != null && infos.size() > 0) {
                noIncomeText.setVisibility(View.INVISIBLE);
                incomeInfoLayout.setVisibility(View.VISIBLE);
                // The total is formatted with two decimals and split at the dot. Example: 1234.5
                // becomes "1234.50", shown as "1234" and ".50".
                String totalIncome = String.format(Locale.US, "%.2f", bundle.getDouble("totalIncome"));
                // The else branch runs only when the formatted text has no dot, as happens for NaN
                // or Infinity.
                if (totalIncome.contains(".")) {
                    String[] incomes = totalIncome.split("\\.");
                    if (incomes.length >= 2) {
                        incomeText.setText(incomes[0]);
                        incomeDotText.setText("." + incomes[1]);
                    }
                } else {
                    incomeText.setText(totalIncome);
                    incomeDotText.setText(".00");
                }
                incomeList.clear();
                incomeList.addAll(infos);
                incomeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes monthIndex so the holder can tell which tab scrolled; nothing is sent while
        // scrollTabHolder is null.
        if (scrollTabHolder != null)
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, monthIndex);
    }
}
