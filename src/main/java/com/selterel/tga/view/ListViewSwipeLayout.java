/*
 * A swipe-to-refresh container that adds load-more at the bottom of a ListView, which it finds as
 * its first child on layout. Touch dispatch records the raw Y at press and at release. On release,
 * if the last item is visible, no load is running, the finger moved up by at least the touch slop
 * and load-more is enabled, it sets the loading state, which adds a footer with a rotating icon,
 * and calls the listener. The caller must call setLoading(false) to remove the footer and reset
 * the recorded positions. canChildScrollUp is overridden so that a refresh pull only starts when
 * the list is at its top.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selterel.tga.R;
import com.selterel.tga.utils.PluLogUtil;

public class ListViewSwipeLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView listView;
    private View footerView;
    private int touchSlop;
    private int downY;
    private int lastY;
    //mark whether is loading
    private boolean loading = false;
    //mark whether can load more data
    private boolean loadMoreEnabled = false;
    private ImageView refreshIcon;
    private RotateAnimation rotateAnim;
    private OnLoadListener loadListener;

    public ListViewSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewSwipeLayout(Context context) {
        this(context, null);
        init(context);
    }

    public void init(Context context) {
        // The platform's touch slop, in pixels, is the minimum upward drag that counts as a
        // load-more pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer is inflated without a parent and is only attached to the list while loading.
        footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        refreshIcon = (ImageView) footerView.findViewById(R.id.refreshing_icon);
        // The cast needs the animation resource to be a rotate animation at its root, or it throws
        // ClassCastException.
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
    }

    //find the ListView once the children are laid out
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lookup repeats on each layout until a ListView is found, then stops.
        if (listView == null) {
            getListView();
        }
    }

    //get ListView
    public void getListView() {
        // Only the first child is examined; any other child type leaves listView null.
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = ((ListView) childView);
                Log.d("View", "### 找到listview");
            }
        }
    }


    @Override
    public boolean canChildScrollUp() {
        boolean ret = false;
        if (listView != null) {
            PluLogUtil.log("------mListview not null");
            if (listView.getChildCount() > 0) {
                // The list can still scroll up if an item above the first is hidden, or if the
                // first child sits above the top padding. For example, position 0 with top -10 and
                // padding 0 gives true. A list with no child views gives false.
                ret = listView.getFirstVisiblePosition() > 0
                        || listView.getChildAt(0).getTop() < listView.getPaddingTop();
            }
        } else {
            ret = super.canChildScrollUp();
        }
        return ret;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // downY is recorded only at press, so the pull distance covers the whole gesture.
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = (int) ev.getRawY();
                // Load-more is checked only when the finger lifts, not during the move.
                if (canLoadMore()) {
                    triggerLoad();
                }
                break;
            default:
                break;
        }
        // Events are always passed on, so the refresh gesture and list scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return isAtListBottom() && !loading && isPullEnough() && isLoadMoreEnabled();
    }

    private boolean isAtListBottom() {
        boolean ret = false;
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                // The list is at its bottom when the last visible position equals the last adapter
                // index, for example 19 with 20 items.
                ret = listView.getLastVisiblePosition() == adapter.getCount() - 1;
            }
        }
        return ret;
    }

    private boolean isPullEnough() {
        // Raw Y values are compared, so the distance is positive only when the finger moved up.
        // For example, a press at 800 and release at 760 with a slop of 24 gives 40, which is
        // enough.
        return downY - lastY >= touchSlop;
    }

    private void triggerLoad() {
        // Without a listener, the loading state is not set and no footer appears.
        if (loadListener != null) {
            //set the ListSwipeLayoutListView in loading state
            setLoading(true);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * @param loading set whether is loading
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            if (listView != null) {
                // The footer is added only when the list has no footer at all and has an adapter;
                // otherwise no footer is added and the icon does not spin.
                if (listView.getFooterViewsCount() == 0 && listView.getAdapter() != null) {
                    listView.addFooterView(footerView);
                    refreshIcon.startAnimation(rotateAnim);
                }
            }

        } else {
            refreshIcon.clearAnimation();
            if (listView != null) {
                // Any footer present is treated as this one when removing.
                if (listView.getFooterViewsCount() > 0 && listView.getAdapter() != null) {
                    listView.removeFooterView(footerView);
                }
            }
            // Clearing both positions means a stale drag distance cannot count toward the next
            // release.
            lastY = 0;
            downY = 0;

        }
    }


    /**
     * @param listener call the method when the list need to load more data
     */
    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
