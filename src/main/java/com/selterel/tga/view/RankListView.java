/*
 * LinearLayout that shows the current ranks in a centered popup when its own onClick runs.
 * setRankList replaces the content the popup's adapter reads. The popup, its ListView and its
 * adapter are built on the first showPopup and reused, with the rank type and data refreshed on
 * each show.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.adapter.RankListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ListView rankListView;

    private RankListAdapter2 adapter;
    private PopupWindow popupWindow;
    private LinearLayout popupContent;
    private int rankType;

    private List<RankItem> rankList = new ArrayList<>();
    private List<RankItem> itemList = new ArrayList<>();

    private ImageView anchorView;

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRankList(List<RankItem> rankList) {
        // The field keeps the caller's list itself, while itemList holds a copy; a null list
        // throws at addAll after rankList has already been replaced.
        this.rankList = rankList;
        itemList.clear();
        itemList.addAll(rankList);
    }

    public void showPopup(View parent) {
        // Built only once; later calls reuse the same window and adapter.
        if (popupWindow == null) {
            popupContent = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.rank_list_pupupwindow, null);
            rankListView = (ListView) popupContent.findViewById(R.id.rank_user_list);
            // The adapter holds itemList; setRankList copies the given ranks into it.
            adapter = new RankListAdapter2(getContext(), itemList, rankType);
            rankListView.setAdapter(adapter);
            popupWindow = new PopupWindow(RankListView.this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupContent);
            // Outside-touchable and focusable, so a touch outside or the back key dismisses it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.FullVideoCenterAnimation);
        }
        adapter.setTotalRank(rankType);
        adapter.notifyDataSetChanged();
        // parent only supplies the window; the popup is centered in that window wherever parent
        // sits.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        showPopup(v);

    }
}
