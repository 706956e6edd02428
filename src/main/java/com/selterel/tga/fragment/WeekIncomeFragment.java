/*
 * Shows the current user's gift income for this week, from midnight at the start of Sunday up to
 * the moment the view was built, as a total and a list, and reloads it on pull-to-refresh.
 * initView reads the saved account id, fixes the week window once and starts the first load.
 * onActivityCreated creates the list and adapter that showIncome later fills. Every API response,
 * success or failure, ends in showIncome, which stops the refresh indicators and clears the
 * isLoading flag. A response can only be shown if incomeList and adapter already exist when it
 * arrives.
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
import com.selterel.tga.account.AccountManager;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.db.GiftIncomeInfo;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.logic.LivingRoomLogic;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.view.ListViewSwipeLayout;
import com.selterel.tga.view.scrolltab.TabHolderListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.y;

public class WeekIncomeFragment extends TabHolderListFragment implements AbsListView.OnScrollListener {

    private ListViewSwipeLayout refreshLayout;
    private ListView listView;

    private LinearLayout incomeInfoLayout;
    private TextView noIncomeText;
    private TextView incomeText;
    private TextView incomeDotText;

    private GiftIncomeAdapter adapter;

    private int position;
    private ArrayList items = new ArrayList();
    private ArrayList<GiftIncomeInfo> incomeList = null;

    private Handler handler;
    private boolean isLoading = false;

    private int dayOfWeek;
    private long nowSeconds;
    private int savedId;

    @SuppressLint("NewApi")
    public static WeekIncomeFragment newInstance(int position) {
        // Stores the tab position in the arguments, and initView reads it back; onScroll passes it
        // on so scroll events carry this tab's position.
        WeekIncomeFragment f = new WeekIncomeFragment();

        Bundle args = new Bundle();
        args.putInt(AppConstants.KEY_POSITION, position);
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

        incomeList = new ArrayList<GiftIncomeInfo>();
        adapter = new GiftIncomeAdapter(this.context, incomeList);
        setListAdapter(adapter);

        onListReady();
    }

    @Override
    protected void initView(View contentView) {
        onPreInitView();
        // The saved id is stored as a string and parsed here. A missing value gives 0, and a
        // non-numeric value throws NumberFormatException.
        savedId = Integer.valueOf(SharedPrefsHelper.getString(getContext(), AccountManager.KEY_SAVED_ID, "0"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives the days elapsed
        // since Sunday, 0 to 6. On a Wednesday it is 3, and the window reaches back 3 days, to
        // the start of Sunday.
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Captured only once. Both the week start and the query end come from it, so every later
        // refresh asks for income up to this same instant.
        nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;

        PluLogUtil.eLog("income day --- week : " + dayOfWeek);

        noIncomeText = (TextView) contentView.findViewById(R.id.tv_no_income);

        incomeInfoLayout = (LinearLayout) contentView.findViewById(R.id.ll_income_info);
        incomeText = (TextView) contentView.findViewById(R.id.tv_gift_income);
        incomeDotText = (TextView) contentView.findViewById(R.id.tv_gift_income_dot);
        // The "no income" state shows until a response with at least one item arrives.
        noIncomeText.setVisibility(View.VISIBLE);
        incomeInfoLayout.setVisibility(View.INVISIBLE);

        refreshLayout = (ListViewSwipeLayout) contentView.findViewById(R.id.refresh_lv);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 200 ms and then skips the load if one is already running. The
                // first load in initView does not set isLoading, so a refresh during it can still
                // start a second request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoading) {
                            isLoading = true;
                            loadIncome();
                        }
                    }
                }, 200);
            }
        });

        position = getArguments().getInt(AppConstants.KEY_POSITION);

        loadIncome();
    }

    private void loadIncome() {
        // Income from the start of the current week until now, in seconds
        Calendar weekStart = Calendar.getInstance();
        // Example: nowSeconds on Wednesday 15:30 with dayOfWeek 3 is first cut to Wednesday 00:00
        // local time, then moved back 3 days to Sunday 00:00. Calendar's add carries the change
        // across month and year boundaries.
        weekStart.setTimeInMillis(nowSeconds * 1000);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        weekStart.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
        // Queries the saved account over [week start, nowSeconds], with both ends in epoch
        // seconds.
        ApiClient.getInstance().getGiftIncome(savedId, weekStart.getTimeInMillis() / 1000, nowSeconds,
                new ApiCallback() {
                    @Override
                    public void success(Object o, y response) throws Exception {
                        // The successful payload is expected to be a String, and the cast throws
                        // otherwise.
                        handleSuccess((String) o, response);
                    }

                    public void handleSuccess(String result, y response) throws Exception {
                        super.success(result, response);
                        PluLogUtil.eLog("list data income --- " + result);
                        showIncome(result);
                    }

                    @Override
                    public void failure(int code, String msg) throws Exception {
                        super.failure(code, msg);
                        // A null result tells showIncome that nothing new came back, so it only
                        // resets the indicators and keeps whatever is already shown.
                        showIncome(null);
                    }
                });
    }

    private void showIncome(String result) {
        // These resets come first so that every response, including a failure or an empty list,
        // ends the spinner and allows the next refresh.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        isLoading = false;
        onLoadComplete();

        // The no-income text returns only when there is no result and nothing has been shown yet.
        if (result == null && incomeList.size() == 0) {
            noIncomeText.setVisibility(View.VISIBLE);
            incomeInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            Bundle bundle = new Bundle();
            // parseGiftIncome returns the rows and writes the total into the bundle under
            // "totalIncome".
            List<GiftIncomeInfo> items = LivingRoomLogic.parseGiftIncome(result, bundle);
            // A null or empty parse leaves the previous total and list untouched.
            if (items != null && items.size() > 0) {
                noIncomeText.setVisibility(View.INVISIBLE);
                incomeInfoLayout.setVisibility(View.VISIBLE);
                // Locale.US keeps '.' as the decimal separator so the split works. Example: 1234.5
                // formats to "1234.50", giving "1234" in the main text and ".50" in the smaller
                // text.
                String income = String.format(Locale.US, "%.2f", bundle.getDouble("totalIncome"));
                if (income.contains(".")) {
                    String[] incomes = income.split("\\.");
                    if (incomes.length >= 2) {
                        incomeText.setText(incomes[0]);
                        incomeDotText.setText("." + incomes[1]);
                    }
                } else {
                    incomeText.setText(income);
                    incomeDotText.setText(".00");
                }

                // The list is refilled in place because the adapter was built on this same list
                // object; replacing the reference would leave the adapter showing old data.
                incomeList.clear();
                incomeList.addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void onClick(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Scroll events go to the holder only when one has been set.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }
    }
}
