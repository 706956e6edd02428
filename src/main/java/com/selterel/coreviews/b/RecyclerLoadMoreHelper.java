/*
 * Watches a RecyclerView's scrolling and decides whether to ask the listener for more data or
 * report that the end was reached. onScrolled records whether the latest step moved down, and
 * onScrollStateChanged reads that flag when scrolling stops or starts settling. It then finds the
 * last visible position from a linear or staggered layout manager and compares it with the item
 * count. setEnabled also shows or hides the footer through the adapter, which the constructor
 * takes as a FooterController, so the adapter must be set beforehand.
 */
package com.selterel.coreviews.b;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

public class RecyclerLoadMoreHelper extends LoadMoreHelper<RecyclerView> {


    private FooterController footerController;
    /**
     * Overwritten on every onScrolled call, so it reflects only the direction of the most recent
     * step; an upward last step blocks the check.
     */
    private boolean scrolledDown;
    private String tag = RecyclerLoadMoreHelper.class.getName();

    public RecyclerLoadMoreHelper(RecyclerView view, int itemsPerRow, float threshold) {
        super(view, itemsPerRow, threshold);
        // Assigned after init has already run; a non-null adapter that does not implement
        // FooterController makes this cast throw ClassCastException.
        footerController = (FooterController) view.getAdapter();
    }

    @Override
    public void init() {

        Log.d(tag, "init");
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(tag, "" + newState);
                // Only a downward scroll that comes to rest or starts settling over a non-empty
                // list is examined.
                if (scrolledDown
                        && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && (recyclerView.getLayoutManager()) != null
                        && (recyclerView.getLayoutManager().getItemCount()) != 0) {

                    //通过LayoutManager找到当前显示的最后的item的position
                    int lastPosition = 0;

                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                    } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                        // The largest entry across all spans is taken as lastPosition.
                        int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);
                        // The loop starts from 0 and keeps the highest position reported by any
                        // span.
                        for (int position : lastPositions) {
                            lastPosition = Math.max(lastPosition, position);
                        }
                    }

                    int itemCount = recyclerView.getLayoutManager().getItemCount();

                    // A last position of 0, for example with a layout manager of neither handled
                    // type, ends the check with no callback.
                    if (lastPosition == 0) {
                        return;
                    }

                    // E.g. itemCount 7 and itemsPerRow 3 give 1; with fewer items than one row it
                    // is negative, and only onReachEnd can fire.
                    final int lastRowIdx = (itemCount / itemsPerRow) - 1;// 最后一行的index
                    if (lastRowIdx < 0) {
                        if (lastPosition == itemCount - 1) {
                            // footer 可见，说明已经到底
                            if (listener != null) {
                                listener.onReachEnd();
                            }
                        }
                        Log.e("mHasMore", "" + lastRowIdx + "," + itemsPerRow + "," + itemCount);
                        return;
                    }
                    // While disabled, loading is never requested, but seeing the final item still
                    // reports the end.
                    if (!enabled) {
                        Log.e("mHasMore", "" + enabled);
                        if(lastPosition == itemCount - 1){
                            // 没有数据可加载，并且已经到了footer在屏幕中可见的位置，执行到达底部回调
                            if (listener != null) {
                                listener.onReachEnd();
                            }
                        }
                        return;
                    }

                    Log.e("mHasMore", "更多");

                    // E.g. itemCount 20, itemsPerRow 2 and threshold 0.5 give 20 - 1 - 1 = 18, so
                    // position 18 or 19 loads more; threshold 1 narrows it to the last item.
                    if (lastPosition >= itemCount - (1f - threshold) * itemsPerRow - 1) {
                        // 接近末尾时加载更多
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
    }

    /**
     * 设置是否启用
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The flag is stored first, then footer visibility follows it, so disabling hides the
        // footer while the scroll check switches to onReachEnd.
        super.setEnabled(enabled);
        if (enabled) {
            footerController.showFooter();
        } else {
            footerController.hideFooter();
        }
    }

    public interface FooterController {
        /**
         * 显示footer
         */
        void showFooter();
        /**
         * 隐藏footer
         */
        void hideFooter();
    }
}
