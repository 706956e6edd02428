/*
 * A ViewGroup that stacks a header above one content view and slides both down by a shared offset
 * when the content, already at its top, is pulled. dispatchTouchEvent tracks the finger, and
 * moveTo shifts both views and reports the offset to the header. release or beginRefresh decide
 * where the offset settles, and settleTo animates it there. A refresh holds the header open at its
 * measured height until refreshComplete. That shows the result for RESULT_MS, then collapses the
 * header and resets its text. updateContent must have run before touches are handled;
 * onFinishInflate runs it.
 */
package cn.calvavel.ptrlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Its content is its last child that is no header; the header is a
 * {@link PluPtrHeaderView} child (one is added when the layout has none). Pulling down while the
 * content is at its top draws the header out; letting go past the header's height (or reaching it,
 * with setPullToRefresh(true)) starts a refresh, which ends with refreshComplete.
 */
public class PtrFrameLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** pulled distance per finger distance */
    private static final float RESISTANCE = 1.7f;
    /**
     * Duration of each settle animation, whether opening to the threshold or closing to 0.
     */
    private static final long SETTLE_MS = 200;
    /** how long the result of a refresh stays on the header */
    private static final long RESULT_MS = 500;

    /**
     * Null until updateContent runs; touch handling passes straight through while this or content
     * is missing.
     */
    private PluPtrHeaderView header;
    /**
     * The last non-header child wins, so earlier children are laid out but never move with the
     * pull.
     */
    private View content;
    private OnRefreshListener refreshListener;

    /**
     * How far the header is pulled out, in pixels, with 0 meaning closed. onLayout adds it to the
     * header and content positions, so a relayout keeps them where moveTo put them.
     */
    private int offset;
    /**
     * Set from beginRefresh until refreshComplete; it blocks a second refresh and makes release
     * hold the header open.
     */
    private boolean refreshing;
    private boolean disabled;
    private boolean pullToRefresh;

    /**
     * Minimum finger travel before a downward move counts as a pull.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * True while this view owns the gesture; its move events then stop here and do not reach the
     * content.
     */
    private boolean dragging;
    /**
     * The running settle animation, kept so a new drag or settle can cancel it.
     */
    private ValueAnimator settleAnimator;
    /**
     * Closes the header and resets its text. refreshComplete posts it, and beginRefresh removes it
     * so a collapse left pending cannot close a new refresh.
     */
    private final Runnable collapse = new Runnable() {
        @Override
        public void run() {
            settleTo(0, true);
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML exist only now, so the header and content are found here.
        updateContent();
    }

    /**
     * Finds the header and the content among the children again (after children were added).
     */
    public void updateContent() {
        header = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PluPtrHeaderView) {
                // Only the first header child is used; later ones count neither as header nor as
                // content.
                if (header == null) {
                    header = (PluPtrHeaderView) child;
                }
            } else {
                // Each non-header child overwrites the previous one, leaving the last as content.
                content = child;
            }
        }
        if (header == null) {
            header = new PluPtrHeaderView(getContext());
            // Added at index 0 so it is drawn first and the content draws over it where they
            // overlap.
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public PluPtrHeaderView getHeaderView() {
        return header;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * true starts the refresh as soon as the header is pulled out fully; false (the default) when
     * the finger lets go.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * Opens the header and refreshes, as if the user had pulled.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        // Before the first measure the header height, which is the refresh threshold, is 0. The
        // refresh is retried once from a posted runnable and dropped if the height is still 0
        // then.
        if (header == null || header.getMeasuredHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!refreshing && header != null && header.getMeasuredHeight() > 0) {
                        beginRefresh();
                    }
                }
            });
            return;
        }
        beginRefresh();
    }

    /**
     * Ends the running refresh: the header shows the result a moment and closes.
     */
    public void refreshComplete(PtrState state) {
        // Calls without a running refresh are ignored, so completing twice does nothing.
        if (!refreshing) {
            return;
        }
        // Cleared before the header is told, so the header and the later collapse see the refresh
        // as over.
        refreshing = false;
        if (header != null) {
            header.onRefreshComplete(state);
        }
        // Restarts the result timer, so at most one collapse is pending.
        removeCallbacks(collapse);
        postDelayed(collapse, RESULT_MS);
    }

    private int threshold() {
        // The header's measured height is also the pull distance needed to refresh: a 120-pixel
        // header refreshes once pulled 120 pixels.
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void beginRefresh() {
        // Set before the listener runs, so a refreshComplete called from inside onRefresh finds
        // the refresh running.
        refreshing = true;
        removeCallbacks(collapse);
        header.onRefreshBegin();
        // Animates the header to fully open; from offset 200 with threshold 120 it springs back to
        // 120.
        settleTo(threshold(), false);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean canPull() {
        // ScrollStateHelper decides whether the content sits at its top, and a pull can start only
        // then.
        return !disabled && content != null && header != null && ScrollStateHelper.isReadyForPull(content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without both views there is nothing to drag, so every event goes to the children as
        // usual.
        if (content == null || header == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point and the last point are both reset for every new gesture.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging) {
                    // A pull starts when the header is already partly open, or when the finger has
                    // moved more than touchSlop below the down point and is still moving down.
                    // Example: with touchSlop 16, a down at 300 and a downward move to 320 start a
                    // pull.
                    boolean pullingOpen = offset > 0 || (y - downY > touchSlop && dy > 0);
                    // An open header can be dragged even when the content is no longer at its top.
                    if (pullingOpen && (offset > 0 || canPull())) {
                        dragging = true;
                        // The children get a cancel so the content stops its own scroll or press
                        // once this view takes over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    cancelSettle();
                    // Finger movement is divided by RESISTANCE and clamped at 0: offset 50 plus a
                    // 34-pixel move gives 50 + 20 = 70.
                    moveTo(Math.max(0, Math.round(offset + dy / RESISTANCE)));
                    // With pullToRefresh the refresh starts mid-drag once the offset reaches the
                    // threshold; the refreshing check stops it from starting twice.
                    if (pullToRefresh && !refreshing && offset >= threshold()) {
                        beginRefresh();
                    }
                    // Once the header is pushed fully closed by an upward move, the gesture goes
                    // back to the content.
                    if (offset == 0 && dy < 0) {
                        // back at the top: the content scrolls again from here
                        dragging = false;
                        // A synthetic down restarts the children's gesture at this point, since
                        // they were sent a cancel when the pull began.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    // Moves during a drag are consumed here and never reach the children.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a drag decides where the header settles; the children already had a
                // cancel, so the up is not passed on.
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        // Refreshing on release needs the pull to reach a nonzero threshold. Example: with
        // threshold 120, offset 130 refreshes and offset 100 closes.
        if (!refreshing && !disabled && offset >= threshold() && threshold() > 0) {
            beginRefresh();
        } else if (refreshing) {
            // Pushed or pulled during a refresh, the header settles back to fully open.
            settleTo(threshold(), false);
        } else {
            settleTo(0, false);
        }
    }

    private void moveTo(int to) {
        int delta = to - offset;
        if (delta == 0) {
            return;
        }
        offset = to;
        // The views are shifted directly instead of laid out again; offset keeps onLayout in
        // agreement with these shifts.
        header.offsetTopAndBottom(delta);
        content.offsetTopAndBottom(delta);
        // The header updates its text and informs its listener on every real change; an unchanged
        // offset returned early above.
        header.onOffset(offset, threshold(), refreshing);
        invalidate();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void settleTo(int target, final boolean reset) {
        // A new settle replaces any running one, so two animations never drive offset at once.
        cancelSettle();
        if (header == null || content == null) {
            return;
        }
        // Starts from the current offset, so a settle begun mid-drag or mid-animation carries on
        // from where the views are.
        settleAnimator = ValueAnimator.ofInt(offset, target);
        settleAnimator.setDuration(SETTLE_MS);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only collapses started by the posted runnable reset the text, and not if a new
                // refresh began meanwhile. A cancelled collapse also ends here, since cancel calls
                // onAnimationEnd.
                if (reset && !refreshing && header != null) {
                    header.onReset();
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending collapse and the animation so neither runs on a detached view.
        removeCallbacks(collapse);
        cancelSettle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins needs MarginLayoutParams, which checkLayoutParams and the
            // generate methods give every child.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Only the content sets this view's size; the header is measured but adds nothing, as
            // it sits above the top edge.
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (child == header) {
                // The header's bottom edge lies at the top padding plus offset: closed, it sits
                // just above the view, and at an offset equal to its height it shows fully. Its
                // top margin is not applied.
                childTop = top + offset - child.getMeasuredHeight();
            } else if (child == content) {
                // The content moves down by the same offset as the header.
                childTop = top + lp.topMargin + offset;
            } else {
                // Other children stay in place while pulling.
                childTop = top + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params are converted through generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the view.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
