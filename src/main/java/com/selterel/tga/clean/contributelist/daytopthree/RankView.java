/*
 * A compound view that shows a horizontal three-slot top-rank row through RankAdapter and keeps it
 * updated from RankRefreshEvent posts on the default EventBus. setData replaces the view's own
 * copy of the ranking. refreshData adds an event's count to the matching user or appends a new
 * entry, re-sorts the list, and pushes it back to the adapter. The view registers on the bus when
 * attached, unregisters when detached, and takes every touch itself, so a tap anywhere only
 * triggers its own click listener.
 */
package com.selterel.tga.clean.contributelist.daytopthree;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.RankRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankView extends LinearLayout {

    /**
     * The view's working copy of the ranking. The adapter copies it on replaceData, so edits here
     * appear only after that call.
     */
    private List<RankItem> rankItems = new ArrayList<>();
    private RankAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * -1 means not yet computed; getKey fills it lazily from hashCode.
     */
    private int key = -1;
    private RankViewClickListener clickListener;

    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View mView = LayoutInflater.from(context).inflate(R.layout.rank_list_view, this);

        recyclerView = (RecyclerView) mView.findViewById(R.id.rank_list);

        // initView runs only from the constructor, so adapter is always null here and a new
        // RankAdapter is created with this view's key as its span count.
        if (adapter == null) {
            // The adapter gets its own default (vertical) LinearLayoutManager, separate from the
            // horizontal one installed on the RecyclerView below.
            adapter = new RankAdapter(context, new LinearLayoutManager(context));
            adapter.setSpanCount(getKey());
        } else {
            adapter.notifyDataSetChanged();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Because onInterceptTouchEvent returns true, this whole-view click is the only tap the
        // row handles. It is forwarded to the optional RankViewClickListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

    }

    public void setData(List<RankItem> items) {

        // A null list is ignored and leaves the current ranking in place. Copying into rankItems
        // keeps later changes to the caller's list out of the view.
        if (items == null || adapter == null) return;
        rankItems.clear();
        rankItems.addAll(items);
        adapter.replaceData(rankItems);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration on re-attach, since EventBus throws when a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregister();
        super.onDetachedFromWindow();
    }

    //个人排名当接收到点击事件时，不需要处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps every touch from reaching the children, so the list neither scrolls
        // nor takes taps.
        return true;
    }

    /**
     * Public so an owner can unregister early; onDetachedFromWindow also calls it.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshData(RankRefreshEvent event) {
        if (event == null || rankItems == null) return;
        boolean isHaveItem = false;

        if (rankItems.size() > 0) {

            for (RankItem item : rankItems) {

                // Ids are matched as strings through String.valueOf. A listed user with count 5
                // who receives an event with count 3 ends up with 8.
                if (String.valueOf(item.getUserId()).equals(event.getUserId())) {
                    item.setCount(event.getCount() + item.getCount());
                    isHaveItem = true;
                    break;
                }
            }
        }

        // An unknown user is appended with the event's count and the current time. There is no
        // size cap here, so rankItems can grow past three, but the adapter still binds only the
        // first three after sorting.
        if (!isHaveItem) {
            RankItem item = new RankItem();
            item.setCount(event.getCount());
            item.setUserName(event.getUserName());
            item.setUserId(event.getUserId());
            item.setAvatar(event.getAvatar());
            item.setTime(System.currentTimeMillis());
            rankItems.add(item);
        }
        // The order comes from RankItem's own Comparable implementation.
        Collections.sort(rankItems);
        adapter.replaceData(rankItems);
    }

    /**
     * Computed once and used as the adapter's span count, which is passed on to image loads.
     */
    public int getKey() {
        if (key == -1) {
            key = hashCode();
        }
        return key;
    }

    public void setOnRankViewClickListener(RankViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface RankViewClickListener{
        void onClick();
    }
}
