package cn.calvavel.ptrlayout;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ListView;

public class ScrollStateHelper {


    /**
     * Default Constructor
     */
    public ScrollStateHelper() {
    }

    /**
     * Check if the view is scrolled to its top, a ListView also needs an empty list or its first item at the top
     *
     * @return true when a pull can start
     */
    public static boolean isReadyForPull(final View mRefreshableView) {
        // A view that is not a ListView keeps this true, so only its scroll position decides.
        boolean isReady = true;
        // listview and use listview style if it is a ListView
        if (mRefreshableView instanceof ListView) {
            final ListView list = (ListView) mRefreshableView;
            if (list.getChildCount() == 0) {
                isReady = true;
            } else {
                final View firstVisibleChild = list.getChildAt(0);
                if (list.getFirstVisiblePosition() == 0) {
                    // If the first item's top has moved above the top padding, the list is still
                    // partly scrolled.
                    isReady = firstVisibleChild.getTop() >= list.getPaddingTop();
                } else {
                    isReady = false;
                }
            }
        }


        // Direction -1 asks whether the view can still scroll up. A pull starts only when it
        // cannot and isReady holds.
        return (ViewCompat.canScrollVertically(mRefreshableView, -1) || !isReady) ? false : true;
    }
}
