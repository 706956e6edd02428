/*
 * Base dialog fragment that sets up its dialog window and builds its content view from createView
 * or from the layout given by getLayout. Once the activity exists it calls onSavedState and then
 * afterActivityCreated, and after that it calls lazyLoad each time it becomes visible to the user.
 * The handler list resControls goes to ChainManager at construction and is flushed through it
 * again in onDestroyView. Every dismissal goes through dismissAllowingStateLoss, which does
 * nothing while the host activity is finishing.
 */
package com.selterel.androidcomponent.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selterel.androidcomponent.immersive.ImmersiveHelper;
import com.selterel.androidcomponent.lifecycle.LifecycleDialogFragment;
import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;
import com.selterel.lifecyclecomponent.R;
import com.selterel.utils.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends LifecycleDialogFragment
{
    private boolean activityCreated;
    /**
     * Stays true until the first lazyLoad call, so subclasses can tell the first visible load from
     * later ones.
     */
    private boolean firstVisible = true;
    private boolean fullScreen = false;
    private List<ChainHandler> resControls = new ArrayList<>();

    public BaseDialogFragment()
    {
        // Runs at construction, before any lifecycle callback, so releaseResources later flushes
        // the same list that ChainManager received here.
        ChainManager.getInstance().collectHandlers(resControls);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, so only the theme from the library's dialog style resource
        // changes the look.
        setStyle(0, R.style.lz_androidcomponent_dialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new Dialog(getActivity(), getTheme())
        {
            @Override
            public void dismiss()
            {
                View view = getCurrentFocus();
                // Matches EditText and other TextView subclasses; the keyboard is hidden before
                // super.dismiss, while the focused view still has a window token.
                if (view instanceof TextView)
                {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                super.dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = createView();
        // A non-null view from createView wins; otherwise the layout is inflated with no parent,
        // so no container supplies its root layout params.
        view = view == null ? View.inflate(getContext(), getLayout(), null) : view;

        // The default applyImmersive ignores this view and works on the dialog window's decor
        // view, and only in landscape.
        applyImmersive(view);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // Reads the host activity's window, not the dialog's; when that status bar is white,
            // the fragment's root view is passed to setLightStatusBar.
            Window window = getActivity() != null ? getActivity().getWindow() : null;
            // white status bar
            if(window != null && -1 == window.getStatusBarColor()) {
                StatusBarUtil.setLightStatusBar(this.getView(), true);
            }
        }
    }

    public void setupDialogWindow()
    {
        if (fullScreen)
        {
            Window window = getDialog().getWindow();
            if (window != null)
            {
                // Translucent status, fullscreen flags and a transparent background, with the
                // width filling the screen and the height wrapping the content.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Order is window setup, state restore, then afterActivityCreated; activityCreated is set
        // last, so a visibility hint that arrives during these hooks does not call lazyLoad yet.
        setupDialogWindow();
        onSavedState(savedInstanceState);
        afterActivityCreated();
        activityCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike BaseFragment, a visible hint that arrives before onActivityCreated is not
        // remembered. Example: two true hints after creation give lazyLoad(true), then
        // lazyLoad(false).
        if (isVisibleToUser && activityCreated)
        {
            lazyLoad(firstVisible);
            firstVisible = false;
        }
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void lazyLoad(boolean firstVisible)
    {
    }

    protected void afterActivityCreated()
    {
    }

    protected void onSavedState(Bundle savedInstanceState)
    {
    }

    protected void applyImmersive(View view)
    {
        if (isLandscape() && getDialog() != null && getDialog().getWindow() != null)
        {
            ImmersiveHelper.enableImmersive(getDialog().getWindow().getDecorView());
        }
    }

    @Nullable
    public View createView()
    {
        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        releaseResources();
    }

    public void releaseResources()
    {
        ChainManager.getInstance().flushAll(resControls);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only reached when the host activity handles configuration changes itself; subclasses
        // return true from dismissOnConfigChange to close the dialog then.
        if (dismissOnConfigChange())
        {
            dismissAllowingStateLoss();
        }
    }

    protected boolean dismissOnConfigChange()
    {
        return false;
    }

    protected boolean isLandscape()
    {
        return getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // An IllegalStateException from showing, such as one thrown after the host saved its
        // state, is caught and ignored, so the call returns without a dialog.
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
        }
    }

    @Override
    public void dismiss()
    {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss()
    {
        // While the activity is finishing, the dismissal is skipped; any exception from the
        // superclass is caught, so callers never see it.
        if (getActivity() != null && getActivity().isFinishing())
        {
            return;
        }
        try
        {
            super.dismissAllowingStateLoss();
        }
        catch (Exception e)
        {

        }
    }
}
