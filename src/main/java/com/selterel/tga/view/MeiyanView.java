/*
 * A four-option selector shown as a bottom popup. It inflates its layout into itself, binds the
 * views and maps indices 0 to 3 to a background image and a check image. The chosen index is
 * stored under "selected_filter_id", with a default of 1 and values of 4 or more clamped to 3.
 * Choosing an option by click, by show or by setMeiyanState notifies the listener and makes only
 * that option's images visible; only clicks store the new index.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;

public class MeiyanView extends LinearLayout {

    @BindView(R.id.rl_meiyan1)
    RelativeLayout rlMeiyan1;
    @BindView(R.id.rl_meiyan2)
    RelativeLayout rlMeiyan2;
    @BindView(R.id.rl_meiyan3)
    RelativeLayout rlMeiyan3;
    @BindView(R.id.rl_meiyan4)
    RelativeLayout rlMeiyan4;
    private Context context;

    private View rootView;
    private PopupWindow popupWindow;
    private OnFilterSelectedListener listener;
    private int styleId;
    private Unbinder unbinder;
    private SparseArray<ImageView> backImageViews;
    private SparseArray<ImageView> chooseImageViews;
    /**
     * The popup is lifted from the bottom edge by the navigation bar height, so it sits above that
     * bar.
     */
    private int popupYOffset;


    @BindView(R.id.iv_back1)
    ImageView ivBack1;

    @BindView(R.id.iv_back2)
    ImageView ivBack2;

    @BindView(R.id.iv_back3)
    ImageView ivBack3;

    @BindView(R.id.iv_back4)
    ImageView ivBack4;

    @BindView(R.id.iv_choose1)
    ImageView ivChoose1;

    @BindView(R.id.iv_choose2)
    ImageView ivChoose2;

    @BindView(R.id.iv_choose3)
    ImageView ivChoose3;

    @BindView(R.id.iv_choose4)
    ImageView ivChoose4;

    public MeiyanView(Context context, int styleId) {
        super(context);
        this.styleId = styleId;
        init(context);
    }

    public MeiyanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeiyanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        DensityUtil.getInstance();
        popupYOffset = DensityUtil.getNavigationBarHeight(context);
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // rootView is the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.pup_meiyan_list, this);
        unbinder = ButterKnife.bind(this, rootView);
        int selectFilterId = 0;
        try {
            // An unset value gives 1, 4 or more becomes 3, and any read error falls back to 0.
            selectFilterId = PreferenceStore.getDefault(this.context).getIntegerOr("selected_filter_id", 1);
            if (selectFilterId >= 4) {
                selectFilterId = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
            selectFilterId = 0;
        }
        backImageViews = new SparseArray<>();
        backImageViews.put(0, ivBack1);
        backImageViews.put(1, ivBack2);
        backImageViews.put(2, ivBack3);
        backImageViews.put(3, ivBack4);
        // At construction time only the stored option is made visible; the other images keep their
        // layout visibility.
        backImageViews.get(selectFilterId).setVisibility(View.VISIBLE);

        chooseImageViews = new SparseArray<>();
        chooseImageViews.put(0, ivChoose1);
        chooseImageViews.put(1, ivChoose2);
        chooseImageViews.put(2, ivChoose3);
        chooseImageViews.put(3, ivChoose4);
        chooseImageViews.get(selectFilterId).setVisibility(VISIBLE);
    }

    public void show(View parent) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            // Setting a non-null background lets outside touches reach the popup so it can close
            // when touched outside.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(rootView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.FullVideoBottomAnimation);
        }
        // The popup is created once and reused; each show places it at the bottom, offset by the
        // navigation bar height.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, popupYOffset);
        // The stored index is read again on each show, and the listener is notified of it every
        // time the popup opens.
        int selectFilterId = PreferenceStore.getDefault(context).getIntegerOr("selected_filter_id", 1);
        if (selectFilterId >= 4) {
            selectFilterId = 3;
        }
        selectFilter(selectFilterId);
    }

    @OnClick({R.id.rl_meiyan1, R.id.rl_meiyan2,
            R.id.rl_meiyan3, R.id.rl_meiyan4})
    public void onClick(View v) {
        // An unmatched id falls through to index 0.
        int selectedFilterId = 0;
        switch (v.getId()) {
            case R.id.rl_meiyan1:
                selectedFilterId = 0;
                break;
            case R.id.rl_meiyan2:
                selectedFilterId = 1;
                break;
            case R.id.rl_meiyan3:
                selectedFilterId = 2;
                break;
            case R.id.rl_meiyan4:
                selectedFilterId = 3;
                break;
            default:
                break;
        }
        selectFilter(selectedFilterId);
        // The new index is applied first and then written to preferences asynchronously.
        PreferenceStore.setIntAsync(context, "selected_filter_id", selectedFilterId);
    }

    /**
     * The index must be between 0 and 3, since get returns null for any other key. The listener is
     * told before the views change.
     */
    private void selectFilter(int selectedFilterId) {
        if (listener != null) {
            listener.onFilterSelected(selectedFilterId);
        }
        backImageViews.get(selectedFilterId).setVisibility(VISIBLE);
        chooseImageViews.get(selectedFilterId).setVisibility(VISIBLE);
        // Every other option is hidden; selecting 2 hides options 0, 1 and 3.
        for (int i = 0, z = backImageViews.size(); i < z; i++) {
            if (i != selectedFilterId) {
                backImageViews.get(i).setVisibility(GONE);
                chooseImageViews.get(i).setVisibility(GONE);
            }
        }
    }

    public void setMeiyanListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener {
        /**
         * Called when filter is selected
         *
         * @param filterId index of the selected filter
         */
        void onFilterSelected(int filterId);
    }

    /**
     * Same path as show, but the index is not written to preferences.
     */
    public void setMeiyanState(int meiyaState) {
        selectFilter(meiyaState);
    }
}
