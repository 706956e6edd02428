/*
 * Base popup window that will not show or dismiss while its Activity context is finishing. After
 * each show it restores the anchor view's system UI flags in portrait, adjusts the status bar when
 * it is white, and turns on immersive mode for anchorView in landscape. The context and anchorView
 * fields are not set here, and adjustSystemUi needs a non-null context. The handler list
 * resControls goes to ChainManager at construction and is flushed through it on destroy.
 */
package com.selterel.androidcomponent.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.selterel.androidcomponent.immersive.ImmersiveHelper;
import com.selterel.androidcomponent.lifecycle.LifecyclePopupWIndow;
import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;
import com.selterel.utils.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupWindow extends LifecyclePopupWIndow
{
    protected Context context;
    public View anchorView;
    /**
     * Snapshot of anchorView's system UI visibility taken just before the superclass shows the
     * popup, and 0 when there is no anchor view.
     */
    private int systemUiFlags;
    private List<ChainHandler> resControls = new ArrayList<>();

    public BasePopupWindow()
    {
        ChainManager.getInstance().collectHandlers(resControls);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity)
    {
        // A finishing Activity skips showing entirely; any non-Activity context passes this check.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
        {
            return;
        }
        // Flags come from the anchorView field, not the anchor argument, and are read before the
        // superclass call, so the later restore uses the value from before the show.
        systemUiFlags = anchorView != null ? anchorView.getSystemUiVisibility() : 0;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        adjustSystemUi();
        if (isLandscape())
        {
            ImmersiveHelper.enableImmersive(anchorView);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
        {
            return;
        }
        // Same sequence as showAsDropDown: snapshot, show, restore, then immersive mode in
        // landscape.
        systemUiFlags = anchorView != null ? anchorView.getSystemUiVisibility() : 0;
        super.showAtLocation(parent, gravity, x, y);
        adjustSystemUi();
        if (isLandscape())
        {
            ImmersiveHelper.enableImmersive(anchorView);
        }
    }

    @Override
    public void dismiss()
    {
        // The same finishing check turns dismiss into a no-op while the Activity finishes.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
        {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after the superclass onDestroy and flushes the handler list that ChainManager
        // received in the constructor.
        releaseResources();
    }

    public void releaseResources()
    {
        ChainManager.getInstance().flushAll(resControls);
    }

    /**
     * Restores in portrait the system UI flags the anchor view had before the popup showed, and
     * darkens the status bar icons on a white status bar.
     */
    private void adjustSystemUi()
    {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && anchorView != null)
        {
            anchorView.setSystemUiVisibility(systemUiFlags);
        }

        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // A context that is not an Activity gives no window, so the status bar is left as it
            // is.
            Window window = context != null && context instanceof Activity ? ((Activity) context).getWindow() : null;
            if(window != null && -1 == window.getStatusBarColor()) {
                StatusBarUtil.setLightStatusBar(this.anchorView, true);
            }
        }
    }

    protected boolean isLandscape()
    {
        // Returns false when no context has been set.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
