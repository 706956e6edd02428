package com.selterel.tga.clean.interact;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragmentRouter;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentArg;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentNavigator;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragment;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragmentRouter;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerFragment;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerRouter;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment;
import com.selterel.tga.clean.interact.myinteract.QtMyInteractFragment;
import com.selterel.tga.utils.Utils;
import com.selterel.utils.span.DensityUtil;
import com.prinerex.andjump.api.PrineRex;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Full-screen dialog that hosts the interaction pages in R.id.container. As their
 * FragmentNavigator, it keeps one instance of each page in a lazily built map and switches between
 * them with child fragment transactions.
 */
@PrineRex
public class InteractDialog extends MvpDialogFragment implements MvpView, FragmentNavigator {
    public static final String TAG = InteractDialog.class.getSimpleName();
    @Inject
    InteractPresenter presenter;
    private boolean isPortrait;

    @PrineRex
    String roomId;

    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog全屏
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window layout is applied here because the dialog exists by now. getDialog may still
        // be null, so each use is guarded.
        applyWindowLayout();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean consumed = false;
                    // Back is consumed only when it is not a fast repeat press. A fast repeat
                    // returns false and falls through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !Utils.isFastClick()) {
                        onBack();
                        consumed = true;
                    }
                    return consumed;
                }
            });
        }
    }

    @Override
    public void initComponent() {

        // Copies roomId from the arguments, then injects the presenter. roomId must be set before
        // getFragments first runs.
        QtInteractDialog.inject(this);
        buildComponent().inject(this);
    }

    private void applyWindowLayout() {
        // Portrait docks at the bottom with 60% of the screen height, rounded to nearest: 1280 px
        // gives (int)(768 + 0.5) = 768. Landscape docks right at full width and full height.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Copies the host activity's window flags onto the dialog window.
            layoutParams.flags = getActivity().getWindow().getAttributes().flags;
            if (isPortrait) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.6f * DensityUtil.getInstance().getScreenHeight() + 0.5f));
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                window.setLayout(DensityUtil.getInstance().getScreenWidth(), WindowManager.LayoutParams.MATCH_PARENT);
            }
            getDialog().setCanceledOnTouchOutside(true);
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Utils.showSystemUI(window);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds the page map, then shows the MyInteract page as the first page.
        getFragments();
        showMyInteractFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_interact;
    }

    protected InteractPresenter getPresenter() {
        return presenter;
    }

    private void showMyInteractFragment() {
        // The first page is also put on the back stack, so onBack treats an entry count of 1 as
        // the root.
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, getFragments().get(MyInteractFragment.TAG), MyInteractFragment.TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * 获取容器id
     *
     * @return 容器id
     */
    private int getContainerId() {
        return R.id.container;
    }

    private HashMap<String, BaseFragment> fragments;
    private BaseFragment currentFragment;

    /**
     * Creates each page once and points its navigator callback at this dialog. Keys are each
     * page's TAG, except the detail page, which is keyed by InteractDetailFragment.ARG_INTERACT.
     * Callers of switchFragment must use that key.
     */
    private HashMap<String, BaseFragment> getFragments() {
        if (fragments == null) {
            fragments = new HashMap<>();
            MyInteractFragment MyInteractFragment = QtMyInteractFragment.getInstance().setRoomId(roomId).createFragment();
            MyInteractFragment.setFragmentManager(this);
            fragments.put(MyInteractFragment.TAG, MyInteractFragment);
            AcceptInteractListFragment acceptInteractListFragment = AcceptInteractListFragmentRouter.getInstance().create();
            // The room id is passed as the channel name.
            acceptInteractListFragment.setChannelName(roomId);
            acceptInteractListFragment.setFragmentController(this);
            fragments.put(AcceptInteractListFragment.TAG, acceptInteractListFragment);
            InteractDetailFragment interactDetailFragment = InteractDetailFragmentRouter.getInstance().createFragment();
            interactDetailFragment.setFragmentSwitcher(this);
            fragments.put(InteractDetailFragment.ARG_INTERACT, interactDetailFragment);
            InteractManagerFragment interactManagerFragment = InteractManagerRouter.getInstance().newFragment();
            interactManagerFragment.setFragmentCallback(this);
            fragments.put(InteractManagerFragment.TAG, interactManagerFragment);
        }
        return fragments;
    }

    @Override
    public void switchFragment(String tag, BaseFragment fragment, FragmentArg fragmentArg) {
        // An empty tag or a null source fragment closes the whole dialog instead of switching.
        if (TextUtils.isEmpty(tag) || fragment == null) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        HashMap<String, BaseFragment> fragments = getFragments();
        // A fragment already added under this tag is reused. Only when none exists is the cached
        // instance from the map added.
        BaseFragment newFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
        Bundle bundle = new Bundle();
        if (fragmentArg != null) {
            // The fragmentArg data must be Serializable, or this cast throws ClassCastException.
            bundle.putSerializable(fragmentArg.getTag(), (Serializable) fragmentArg.getData());
        }
        if (newFragment != null) {
            // A reused fragment's arguments are replaced, even by an empty bundle when no
            // fragmentArg is given.
            newFragment.setArguments(bundle);
        }
        if (newFragment == null) {
            try {
                // An unknown tag gives null here. The exception is printed, nothing is committed,
                // and currentFragment becomes null.
                newFragment = fragments.get(tag);
                newFragment.setArguments(bundle);
                fragmentTransaction
                        .hide(fragment)
                        .add(getContainerId(), newFragment, tag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This hide/show switch is not recorded on the back stack.
            fragmentTransaction
                    .hide(fragment).show(newFragment)
                    .commitAllowingStateLoss();
        }
        // Remembered for onBack, which checks it only for the accept list page.
        currentFragment = newFragment;

    }

    @Override
    public void onBack() {
        if (currentFragment != null && currentFragment instanceof AcceptInteractListFragment) {
            // If exitAcceptedOnly returns true, the accept list page has handled back and nothing
            // else happens.
            if (((AcceptInteractListFragment) currentFragment).exitAcceptedOnly()) {
                return;
            }
        }

        // More than one entry means a page sits above the root. At the root, back closes the
        // dialog.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
        } else {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
