package cn.calvavel.ptrlayout;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pull-to-refresh: a pull past the header starts one refresh, a short pull or a disabled layout
 * none, and both sets of names drive the same refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrFrameLayoutTest {

    private PtrFrameLayout layout;
    private int refreshes;

    @Before
    public void setUp() {
        layout = new PtrFrameLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        layout.updateContent();
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.setOnRefreshListener(new PtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void aPullPastTheHeaderRefreshesOnce() {
        int header = layout.getHeaderView().getMeasuredHeight();
        assertTrue(header > 0);
        pull(header * 0.5f);
        assertEquals(0, refreshes);
        pull(header * 3);
        assertEquals(1, refreshes);
        assertTrue(layout.isRefreshing());
        layout.autoRefresh();
        assertEquals(1, refreshes);
    }

    @Test
    public void aDisabledLayoutIgnoresPulls() {
        layout.setRefreshEnabled(false);
        pull(layout.getHeaderView().getMeasuredHeight() * 3);
        assertEquals(0, refreshes);
        layout.disableRefresh(false);
        pull(layout.getHeaderView().getMeasuredHeight() * 3);
        assertEquals(1, refreshes);
    }

    @Test
    public void bothNameSetsEndTheRefresh() {
        layout.startRefresh();
        assertTrue(layout.isRefreshing());
        layout.refreshComplete(PtrState.REFRESH_FAILURE);
        assertFalse(layout.isRefreshing());
        layout.autoRefresh();
        layout.finishRefresh(PtrState.REFRESH_SUCCESS);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(layout.isRefreshing());
        assertEquals(2, refreshes);
    }
}
