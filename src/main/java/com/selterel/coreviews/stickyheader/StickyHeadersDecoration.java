/*
 * An item decoration for a vertical RecyclerView. getItemOffsets leaves room above each item that
 * starts a group, and onDrawOver draws that group's header in the room. The first visible child's
 * header is pinned at the top and pushed up when the next group comes near. Headers are built,
 * measured and laid out outside the view tree and cached by header id until invalidateHeaders
 * clears the cache. startsGroup decides group starts by comparing a position's header id with the
 * one before it.
 */
package com.selterel.coreviews.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first item of each group of a vertical list, and keeps the header of
 * the group at the top pinned there until the next group's header pushes it up.
 */
public class StickyHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;
    /**
     * Header holders are never attached to the RecyclerView; they are drawn straight onto the
     * canvas, and each one keeps the size and binding it got when first built.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeadersDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Forgets the built headers, so they are made again from the adapter's current data.
     */
    public void invalidateHeaders() {
        // After this call, the next offset or draw pass creates, binds and measures each header
        // again.
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // The gap equals the measured header height, and the header is drawn inside it.
            outRect.set(0, header(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // The header id of the first visible child, which is the pinned header.
        long pinnedId = -1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first visible child always draws its group's header, even in the middle of a
            // group; other children draw one only when they start a group.
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            if (first) {
                pinnedId = id;
            } else if (id == pinnedId) {
                continue;
            }
            View header = header(parent, position);
            int top;
            if (first) {
                // The header sits just above its item, clamped at 0: a child top of 100 with a 40
                // px header gives 60, and a child top of 10 gives 0, which pins it.
                top = Math.max(0, child.getTop() - header.getHeight());
                // the next group's header pushes the pinned one up
                View next = nextGroupChild(parent, i, id);
                if (next != null) {
                    // The next group's header is drawn at next.top - h, so this places the pinned
                    // header's bottom exactly on it. With next.top = 70 and h = 40, top is -10,
                    // and the pinned header slides partly off screen.
                    top = Math.min(top, next.getTop() - 2 * header.getHeight());
                }
            } else {
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            // Headers share their item's left edge; their width was measured from the parent's
            // full width minus its horizontal padding.
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextGroupChild(RecyclerView parent, int from, long id) {
        // Finds the first later child in a different group, whose header pushes the pinned one.
        for (int j = from + 1; j < parent.getChildCount(); j++) {
            View child = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != id) {
                return child;
            }
        }
        return null;
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group, so position - 1 is never read at 0.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            // The holder is bound with the first position that asks for this id; later positions
            // with the same id reuse that binding.
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            // A header with no layout params is treated as full width and wrap-content height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is exact to the parent's width, and height is unbounded, so the header takes
            // its natural height.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(width, parent.getPaddingLeft() + parent.getPaddingRight(),
                    view.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(height, parent.getPaddingTop() + parent.getPaddingBottom(),
                    view.getLayoutParams().height);
            view.measure(childWidth, childHeight);
            // Laid out at the origin; where it appears on screen comes only from the canvas
            // translation in onDrawOver.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }
}
