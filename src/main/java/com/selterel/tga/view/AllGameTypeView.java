/*
 * A LinearLayout that holds a grid of game types and shows itself as a bottom popup. The grid's
 * adapter is built on the gameTypes list itself, so loadGameTypes and setData change what the grid
 * shows by editing that list. Tapping an item passes the chosen bean and its position to the
 * registered callback and then closes the popup. The popup dims the host Activity's window while
 * it is open and restores it on dismiss, so the view's context must be an Activity.
 */
package com.selterel.tga.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.tga.R;
import com.selterel.tga.adapter.GameTypeAdapter;
import com.selterel.tga.config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 游戏类型选择-gridview
 */
public class AllGameTypeView extends LinearLayout{
    private GameTypeAdapter gameTypeAdapter;
    private TextView cancelView;
    private View contentView;
    private GridView gameGrid;
    private PopupWindow popupWindow;
    /**
     * This list instance is shared with gameTypeAdapter; it must be mutated in place and never
     * reassigned.
     */
    private List<AllGameTypeBean> gameTypes = new ArrayList<>();
    private SelectView.SelectCallback typeSelectListener;

    public AllGameTypeView(Context context) {
        this(context, null);
    }

    public AllGameTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllGameTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // Passing this as root attaches the layout to this view, and the returned contentView is
        // this view itself.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.handgame_type_select, this);
        gameGrid = (GridView) findViewById(R.id.handgame_list);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        gameTypeAdapter = new GameTypeAdapter(getContext(), gameTypes);
        // Filled after the adapter is built but before setAdapter, so the grid sees the full list
        // on its first layout without a notify.
        loadGameTypes();
        gameGrid.setAdapter(gameTypeAdapter);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        gameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeSelectListener != null) {
                    // Position indexes gameTypes directly, so it matches the adapter only while
                    // both share the same list.
                    AllGameTypeBean type1 = gameTypes.get(position);
                    typeSelectListener.onDismiss(type1,position);
                }
                dismissPopup();
            }
        });
    }

    /**
     * Adds the fixed first entry, the second entry only when the feature flag is on, and then the
     * last stored selection if one exists, which gives one to three items.
     */
    private void loadGameTypes() {
        List<AllGameTypeBean> list = new ArrayList<AllGameTypeBean>();
        AllGameTypeBean type = new AllGameTypeBean();
        type.setBroadcastType("1");
        type.setGameName("随拍");
        type.setIsHot("2");
        type.setGameId("119");
        gameTypes.add(type);

        if (FeatureFlags.showGeneralGameType) {
            AllGameTypeBean type1 = new AllGameTypeBean();
            type1.setBroadcastType("2");
            type1.setGameName("综合游戏");
            type1.setIsHot("2");
            type1.setGameId("166");
            gameTypes.add(type1);
        }

        //查看上次选择记录
        AllGameTypeBean objectByGame = PreferenceStore.getObject(getContext(), "上一次选择的游戏", AllGameTypeBean.class);
        if (objectByGame != null){
            gameTypes.add(objectByGame);
        }

    }

    /**
     * Clears the default entries too: after this call the grid shows only the data passed in.
     */
    public void setData(List<AllGameTypeBean> data) {
        gameTypes.clear();
        gameTypes.addAll(data);
        gameTypeAdapter.notifyDataSetChanged();
    }

    public synchronized void showPopup( View view) {
        // An open popup is closed first, so at most one popup built by this view is showing at a
        // time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(AllGameTypeView.this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.getContentView().findViewById(R.id.ll_main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the host window to 70% alpha; the dismiss listener below sets it back to 1. The
        // cast throws ClassCastException if the view was built with a non-Activity context.
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow()
                .getAttributes();
        params.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow()
                        .getAttributes();
                params.alpha = 1f;
                ((Activity) getContext()).getWindow().setAttributes(params);
            }
        });
        popupWindow.setAnimationStyle(R.style.FullVideoBottomAnimation);
        // Anchored to the bottom of the window that holds the given view, at full width and
        // content height.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Safe to call before showPopup: it does nothing while no popup has been created.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnHandTypeSelectListener(SelectView.SelectCallback listener) {
        typeSelectListener = listener;
    }
}
