/*
 * Hosts one streamer view that fills the screen plus any number of small views, each tagged with a
 * user id, and switches the streamer between full-screen and small-box size. The sizes come from
 * the display metrics once, at construction. addStreamer has to run first: addSmallView refuses
 * while the layout has no children, and shrinkStreamer and expandStreamer read streamerView
 * without a null check. smallViews holds the added small views until the layout is detached from
 * its window.
 */
package com.selterel.streamproxy.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selterel.streamproxy.widget.LzStreamerLayout;

import java.util.ArrayList;
import java.util.List;

public class LinkMicLayout extends RelativeLayout {
    private View streamerView;
    private List<View> smallViews = new ArrayList<>();
    private int screenHeight;
    private int screenWidth;
    private int smallTopMargin;
    private int smallWidth;
    private int smallHeight;


    public LinkMicLayout(Context context) {
        this(context, null);
    }

    public LinkMicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LinkMicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSizes();
    }

    private void initSizes() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        smallWidth = screenWidth / 2;
        // Integer math on the screen width: a 1080-pixel-wide screen gives smallWidth 540 and
        // smallHeight 1080*16/18 = 960.
        smallHeight = screenWidth * 16 / 18;
        float density = getResources().getDisplayMetrics().density;
        // Converts 98dp to pixels with rounding; at density 3.0 this is 294.5, truncated to 294.
        smallTopMargin = (int)(98 * density + 0.5f);
    }

    public LzStreamerLayout getStreamerLayout() {
        // Returns null when no streamer has been added or when it is not an LzStreamerLayout.
        return streamerView instanceof LzStreamerLayout ? ((LzStreamerLayout)streamerView) : null;
    }


    public boolean addStreamer(View streamView, RelativeLayout.LayoutParams params) {
        if(null == streamView) {
            return false;
        }
        streamerView = streamView;

        // A null params falls back to MATCH_PARENT in both directions.
        params = null == params ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params;
        addView(streamView, params);
        return true;
    }

    public boolean addSmallView(String uid, View smallView, RelativeLayout.LayoutParams params) {
        // Small views are placed above an existing child, so the call fails and adds nothing while
        // the layout is empty.
        if(null == smallView || getChildCount() == 0) {
            return false;
        }
        if(null == params) {
            // The default small box is pinned to the right edge and pushed down by the same top
            // margin that shrinkStreamer uses.
            params = new LayoutParams(smallWidth, smallHeight);
            params.topMargin = smallTopMargin;
            params.addRule(ALIGN_PARENT_RIGHT);
        }

        // The uid tag lets callers find this view again among the children.
        smallView.setTag(uid);
        smallViews.add(smallView);
        if (getChildCount() > 0) {
            addView(smallView, params);
        }
        return true;
    }

    public void shrinkStreamer() {
        // Throws NullPointerException if addStreamer was never called; the cast holds for params
        // set by addStreamer, which are RelativeLayout params.
        LayoutParams params = (LayoutParams) streamerView.getLayoutParams();
        params.height = smallHeight;
        params.width = smallWidth;
        params.topMargin = smallTopMargin;
        streamerView.setLayoutParams(params);
    }

    public void expandStreamer() {
        if(smallViews.size() > 0) {
            // Detaches each small view from its parent but leaves it in smallViews, so the list is
            // emptied only on detach.
            for (View smallView: smallViews) {
                if (smallView.getParent() != null) {
                    ((ViewGroup) smallView.getParent()).removeView(smallView);
                }
            }
        }
        LayoutParams params = (LayoutParams) streamerView.getLayoutParams();
        // Uses the pixel size of the display rather than MATCH_PARENT.
        params.height = screenHeight;
        params.width = screenWidth;
        params.topMargin = 0;
        streamerView.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the references to the small views; views that are still children stay attached.
        smallViews.clear();
    }
}
