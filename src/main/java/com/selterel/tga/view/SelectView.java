/*
 * Shows a bottom popup list of items and reports the tapped row to the caller. initView inflates
 * the layout into this view and wires a SelectAdapter over dataList, which setData refills in
 * place. showAt builds a fresh PopupWindow around this very view and dims the host Activity
 * window. It also installs a dismiss listener that restores the dimming and reports the outcome. A
 * tap records selectedPosition, fires SelectCallback.onSelect and
 * ItemSelectListener.onItemSelected, then closes the popup, so onDismiss receives the same row;
 * the cancel button closes it with no row.
 */
package com.selterel.tga.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectView<T> extends LinearLayout {

    private ListView listView;
    private TextView titleView;
    private TextView cancelView;
    private SelectAdapter adapter;//适配器
    private LinearLayout selectContainer;
    /**
     * Created once and never reassigned: the adapter is given this instance, and setData only
     * clears and refills it.
     */
    private List<T> dataList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * -1 means no row was tapped in the current showing; any non-negative value indexes dataList.
     */
    private int selectedPosition = -1;
    private View contentView;
    private SelectCallback selectCallback;
    private ItemSelectListener itemSelectListener;
    /**
     * Set only from the dismiss listener, to the item reported for the last tapped row.
     */
    private Object selectedItem;

    public SelectView(Context context) {
        super(context);
        initView();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the root, inflate attaches the layout to this view and returns this view,
        // so contentView is the SelectView itself and the popup later displays this same view.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.linearlayout_select, this);
        selectContainer = (LinearLayout) findViewById(R.id.ll_select_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.rlv_list);
        // Returning true on ACTION_MOVE consumes drag gestures so the list does not scroll; downs
        // and ups still pass through, so item clicks keep working.
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        // The adapter also receives this view as its third argument.
        adapter = new SelectAdapter<>(getContext(), dataList, this);

        listView.setAdapter(adapter);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order on a tap: onSelect, then onItemSelected, then dismiss, which triggers
                // SelectCallback.onDismiss from the dismiss listener.
                view.setSelected(true);
                // selectedPosition is set back to -1 each time the popup is shown, so a later
                // dismiss without a tap reports no row.
                selectedPosition = position;
                if (selectCallback != null) {
                    selectCallback.onSelect(dataList.get(selectedPosition), selectedPosition);
                }

                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position);
                }
                dismiss();

            }
        });
        // The title row starts hidden; callers opt in with setTitleVisible(true).
        setTitleVisible(false);
    }

    public void setTitleVisible(boolean isShow) {
        if (titleView != null) {
            titleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<T> list) {
        // Clearing and adding keeps the list object the adapter holds, so a notify is enough to
        // refresh rows; a null list makes addAll throw NullPointerException.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The view must have been created from an Activity context, because the window casts below
     * throw ClassCastException otherwise. Each call makes a new PopupWindow and closes the
     * previous one first rather than reusing it.
     */
    public synchronized void showAt(View view) {
        // Dismissing an open popup first runs its dismiss listener, which restores alpha and
        // reports SelectCallback.onDismiss, before the new popup dims the window again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Reset before showing so the dismiss listener reports (null, 0) unless a row is tapped
        // during this showing.
        selectedPosition = -1;
        popupWindow = new PopupWindow(SelectView.this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // Outside touches and focus let a tap outside the popup or the back key close it, which
        // still runs the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        final WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // Dims the whole Activity window behind the popup; the dismiss listener sets it back to
        // 1.0.
        lp.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectCallback != null) {
                    if (selectedPosition < 0) {
                        // With no tap the callback gets a null item and position 0, so callers
                        // must check the item, not the position, to tell a cancel apart from row
                        // 0.
                        selectCallback.onDismiss(null, 0);
                    } else {
                        selectedItem = dataList.get(selectedPosition);
                        selectCallback.onDismiss(selectedItem, selectedPosition);
                    }
                }
                final WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) getContext()).getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.FullVideoBottomAnimation);
        // Measuring with two zero specs (UNSPECIFIED) yields the content's natural height, used as
        // the vertical offset below.
        popupWindow.getContentView().measure(0, 0);
        int height = popupWindow.getContentView().getMeasuredHeight();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, -height);
    }


    /**
     * 隐藏弹框
     */
    public void dismiss() {
        // Does nothing before the first showAt; otherwise closing fires the dismiss listener.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public static class Item {
        public String label;
        public String value;
    }

    /**
     * Receives only the tapped position, after SelectCallback.onSelect has run.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * onSelect fires only on a row tap; onDismiss fires every time the popup closes, including
     * right after a tap.
     */
    public interface SelectCallback {
        void onSelect(Object item, int position);

        void onDismiss(Object item, int position);
    }

    public void setOnSelectListener(SelectCallback selectListener) {
        this.selectCallback = selectListener;
    }

    /**
     * The two overloads differ only in parameter type, so passing a bare null needs a cast to pick
     * one.
     */
    public void setOnSelectListener(ItemSelectListener selectListener) {
        this.itemSelectListener = selectListener;
    }
}
