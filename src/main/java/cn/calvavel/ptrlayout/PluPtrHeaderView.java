/*
 * A vertical pair of text lines shown above the pulled content: a status line and, when a key is
 * set and a time was saved, the last refresh time. PtrFrameLayout drives it through onOffset while
 * pulling, then onRefreshBegin, onRefreshComplete, and onReset once it closes. A successful
 * refresh writes the current time to SharedPreferences under the key, and the next onReset reads
 * it back.
 */
package cn.calvavel.ptrlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tga.coreviews.R;

/**
 * The header of a {@link PtrFrameLayout}: tells whether to pull or let go, that a refresh runs and
 * how it ended, and when the list behind a given key was last refreshed.
 */
public class PluPtrHeaderView extends LinearLayout {

    /**
     * One preferences file holds the times of every key, so headers with different keys keep
     * separate times.
     */
    private static final String PREFS = "ptr_last_update";

    public interface HeaderOffsetChangeListener {
        /**
         * @param offset how far the header is pulled out, in pixels
         */
        void onOffsetChange(int offset);
    }

    /**
     * Another name of {@link HeaderOffsetChangeListener}.
     */
    public interface OnHeaderOffsetChangeListener extends HeaderOffsetChangeListener {
    }

    private final TextView titleView;
    private final TextView updateView;
    private HeaderOffsetChangeListener offsetListener;
    private String updateTimeKey;
    /**
     * Whether the status now says release; the text is set only when this flips, not on every
     * offset change.
     */
    private boolean releaseShown;

    public PluPtrHeaderView(Context context) {
        this(context, null);
    }

    public PluPtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateView = new TextView(context);
        updateView.setGravity(Gravity.CENTER);
        updateView.setVisibility(GONE);
        addView(updateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the pull state and shows any stored time.
        onReset();
    }

    public void setHeaderOffsetChangeListener(HeaderOffsetChangeListener listener) {
        this.offsetListener = listener;
    }

    /**
     * The key under which the time of the last successful refresh is kept; null keeps none.
     */
    public void setSaveUpdateTimeKey(String key) {
        this.updateTimeKey = key;
        // Shows the stored time for the new key at once, or hides the line when there is none.
        showUpdateTime();
    }

    void onOffset(int offset, int threshold, boolean refreshing) {
        if (offsetListener != null) {
            offsetListener.onOffsetChange(offset);
        }
        // The listener still hears offsets during a refresh, but the refreshing text is kept.
        if (refreshing) {
            return;
        }
        // Example: with threshold 120, offset 130 shows release; dropping back to 110 shows pull
        // again.
        boolean release = offset >= threshold;
        if (release != releaseShown) {
            releaseShown = release;
            titleView.setText(release ? R.string.ptr_release : R.string.ptr_pull_down);
        }
    }

    void onRefreshBegin() {
        titleView.setText(R.string.ptr_refreshing);
    }

    void onRefreshComplete(PtrState state) {
        boolean success = state == PtrState.REFRESH_SUCCESS;
        titleView.setText(success ? R.string.ptr_refresh_success : R.string.ptr_refresh_failure);
        // A failed refresh keeps the earlier time, and the shown time changes only at the next
        // onReset.
        if (success && !TextUtils.isEmpty(updateTimeKey)) {
            prefs().edit().putLong(updateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    void onReset() {
        releaseShown = false;
        titleView.setText(R.string.ptr_pull_down);
        showUpdateTime();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showUpdateTime() {
        // Without a key, or with nothing stored, time is 0 and the line is hidden.
        long time = TextUtils.isEmpty(updateTimeKey) ? 0 : prefs().getLong(updateTimeKey, 0);
        if (time <= 0) {
            updateView.setVisibility(GONE);
            return;
        }
        // Month, day and 24-hour time; the year is left out.
        CharSequence when = DateFormat.format("MM-dd HH:mm", time);
        updateView.setText(getResources().getString(R.string.ptr_last_update, when));
        updateView.setVisibility(VISIBLE);
    }
}
