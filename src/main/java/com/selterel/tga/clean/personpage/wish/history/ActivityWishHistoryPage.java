/*
 * Screen that lists wish history entries for one month. On start it labels the current month and
 * asks the presenter for records from the first day of that month. The presenter answers through
 * showHistory, which refills the list the adapter shares. Choosing a date in CustomDatePicker
 * updates the month label and runs a new query. initData and initView use the views bound in
 * initInjector, so they rely on it having run first.
 */
package com.selterel.tga.clean.personpage.wish.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.personpage.wish.customview.CustomDatePicker;
import com.selterel.tga.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 许愿记录页
 */
public class ActivityWishHistoryPage extends MvpActivity implements WishHistoryView {
    /**
     * Set by WishHistoryPageInjector during initComponent; queries go through it.
     */
    @Inject
    WishHistoryPresenter presenter;
    private RecyclerView recyclerView;
    private WishHistoryAdapter adapter;
    private List<WishHistory.ItemsBean> historyItems;
    private View emptyView;
    private ImageView backButton;//返回按钮
    private TextView titleText;//标题
    private TextView rightText;//右菜单
    private LinearLayout timeChooser;
    private TextView dateText;
    private CustomDatePicker datePicker;

    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Runs the component's injection for this activity, which assigns presenter.
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_wish_history_page);

        emptyView = findViewById(R.id.layout_empty);
        backButton = findViewById(R.id.person_img_back);
        titleText = findViewById(R.id.person_tv_title);
        rightText = findViewById(R.id.person_tv_right);
        timeChooser = findViewById(R.id.line_choose_time);
        dateText = findViewById(R.id.tv_date);

        // The adapter gets this same list instance, so showHistory changes it in place instead of
        // replacing it.
        historyItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_wish_history);
        adapter = new WishHistoryAdapter(this, historyItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Fixed size lets the RecyclerView skip re-measuring itself when the contents change.
        recyclerView.setHasFixedSize(true);

        //初始化标题栏
        {
            titleText.setText("许愿池历史查询");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 隐藏右侧菜单
            rightText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initDatePicker();
        // The formatted year and month plus "-01" form the first day of the current month in
        // yyyy-MM-dd form.
        String time=new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date())+"-01";
        presenter.queryHistory(time);
    }

    /**
     * 初始化日历控件
     */
    private void initDatePicker() {
        final String now=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Takes the date part of "yyyy-MM-dd HH:mm" and keeps its first 7 characters, which are
        // yyyy-MM.
        dateText.setText(now.split(" ")[0].substring(0,7));

        datePicker = new CustomDatePicker(this, new CustomDatePicker.OnDateSelectListener() {
            @Override
            public void onSelect(String time) {
                dateText.setText(time.split(" ")[0].substring(0,7));
                // The query gets only the date part of the selected time, in the same form as the
                // first query.
                presenter.queryHistory(time.split(" ")[0]);
            }
        }, "2017-01-01 00:00", now);
        //禁止滚动
        datePicker.setCanScroll(false);
        //禁止循环滚动
        datePicker.setIsLoop(false);
        //禁用触摸
        datePicker.setTouchable(false);

    }
    @Override
    protected void initView() {
        super.initView();
        timeChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds yyyy-MM, so adding "-01" gives a full date string to select in
                // the picker.
                datePicker.setSelected(dateText.getText().toString()+"-01");
            }
        });
    }

    public WishHistoryPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showHistory(List<WishHistory.ItemsBean> list) {
        // On an empty result the list is cleared and the empty view shown; otherwise the empty
        // view is hidden and the list contents replaced.
        if(list.size()==0){
            ToastUtil.showCenterToast("没有数据");
            historyItems.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            historyItems.clear();
            historyItems.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
