/*
 * Shows a grid of hand game types with a cancel button, for use inside a popup. setData refills
 * the list that the adapter shares and refreshes the grid. Picking an item converts it into a
 * LiveTypeInfo for the registered SelectView callback and then dismisses the popup. Dismissal acts
 * only when a popup window is held.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.basedomain.entity.HandGameType;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.tga.R;
import com.selterel.tga.adapter.HandGameTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HandGameTypeView extends LinearLayout {

    private TextView cancelView;
    private GridView gridView;
    private PopupWindow popupWindow;

    private View rootView;

    private HandGameTypeAdapter gameAdapter;
    /**
     * The adapter receives this same list instance, so setData must change it in place rather than
     * assign a new list.
     */
    private List<HandGameType> types = new ArrayList<>();

    private SelectView.SelectCallback listener;

    public HandGameTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HandGameTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.handgame_type_select, this);

        gridView = (GridView) findViewById(R.id.handgame_list);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        gameAdapter = new HandGameTypeAdapter(getContext(), types);
        gridView.setAdapter(gameAdapter);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes types directly, which matches the adapter because both
                    // share one list.
                    HandGameType type = types.get(position);
                    LiveTypeInfo typeInfo = new LiveTypeInfo();
                    typeInfo.id = Integer.valueOf(type.gameId);
                    typeInfo.name = type.gameName;
                    listener.onTypeSelected(typeInfo, position);
                }
                // The popup is dismissed on every item tap, whether or not a listener is set.
                dismissPopup();
            }
        });
    }

    public void setData(List<HandGameType> data) {
        // Clearing and refilling keeps the adapter's reference valid. A null argument makes addAll
        // throw after the list has already been emptied.
        types.clear();
        types.addAll(data);
        gameAdapter.notifyDataSetChanged();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnHandTypeSelectListener(SelectView.SelectCallback listener) {
        this.listener = listener;
    }
}
