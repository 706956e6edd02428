/*
 * A FrameLayout that puts its inflated children (the page content) under three generated status
 * views: a centred spinner, an empty text and an error text. setStatus records the status, builds
 * the status views if they are missing, sets every child's visibility to match, and then tells the
 * registered listener if that listener is also a StatusListener. The two-argument setStatus and
 * hideLoading leave a status only when it is the one that is showing. Taps on the error text go to
 * the OnErrorClickListener.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tga.coreviews.R;

/**
 * Holds a page's content (the children of the layout) and lays a loading, empty or error view over
 * it. DEFAULT shows the content alone. A tap on the error view goes to the OnErrorClickListener.
 */
public class CommonContainer extends FrameLayout {

    public enum Status {
        DEFAULT, LOADING, EMPTY, ERROR
    }

    public interface OnErrorClickListener {
        void onErrorClick(View view);
    }

    /**
     * Told whenever the container switches status.
     */
    public interface StatusListener {
        void onStatusChanged(Status status);
    }

    private ProgressBar loadingView;
    private TextView emptyView;
    private TextView errorView;
    /**
     * Never null: setStatus maps null to DEFAULT.
     */
    private Status status = Status.DEFAULT;
    /**
     * One object does two jobs: it handles error taps, and when it also implements StatusListener,
     * setStatus reports every change to it.
     */
    private OnErrorClickListener errorClickListener;

    public CommonContainer(Context context) {
        this(context, null);
    }

    public CommonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The status views are added after the layout's own children, so they lie on top of them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStatusViews();
    }

    private void ensureStatusViews() {
        // loadingView being set means all three status views exist. Because setStatus also calls
        // this method, a container built in code, with no inflation, still gets its views on the
        // first setStatus, and a second call adds nothing.
        if (loadingView != null) {
            return;
        }
        Context context = getContext();
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = statusText(R.string.coreviews_status_empty);
        errorView = statusText(R.string.coreviews_status_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onErrorClick(v);
                }
            }
        });
        // Hides the new status views (status is DEFAULT unless setStatus came first) and shows the
        // content.
        applyStatus();
    }

    private TextView statusText(int textRes) {
        TextView view = new TextView(getContext());
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.coreviews_status_text));
        // MATCH_PARENT lets the centred text fill the container, so a tap anywhere over the
        // content reaches the error click handler while the error view is showing.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The page that handles taps on the error view (and hears status changes when it is a
     * StatusListener).
     */
    public void setCommonView(OnErrorClickListener listener) {
        this.errorClickListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        // Records the status before the views are built, so applyStatus inside ensureStatusViews
        // already uses it.
        this.status = status == null ? Status.DEFAULT : status;
        ensureStatusViews();
        applyStatus();
        // The listener is told after the views change, and it is told even when the status is the
        // same as before.
        if (errorClickListener instanceof StatusListener) {
            ((StatusListener) errorClickListener).onStatusChanged(this.status);
        }
    }

    /**
     * Shows the given status, or goes back to the content when show is false and that status is
     * the one showing.
     */
    public void setStatus(boolean show, Status status) {
        if (show) {
            setStatus(status);
        } else if (this.status == status) {
            setStatus(Status.DEFAULT);
        }
    }

    /**
     * Ends a loading status and shows the content.
     */
    public void hideLoading() {
        setStatus(false, Status.LOADING);
    }

    private void applyStatus() {
        loadingView.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(status == Status.EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        // The spinner lies over the content, so LOADING keeps the content visible. The other
        // statuses make it INVISIBLE rather than GONE, which keeps the content's layout size.
        boolean content = status == Status.DEFAULT || status == Status.LOADING;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child other than the three status views counts as content, including views added
            // after inflation.
            if (child != loadingView && child != emptyView && child != errorView) {
                child.setVisibility(content ? VISIBLE : INVISIBLE);
            }
        }
    }
}
