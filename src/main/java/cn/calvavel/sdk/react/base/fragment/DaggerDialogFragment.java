/*
 * Base for the module's dialog fragments, with DaggerFragment's lifecycle plus dialog styling.
 * onCreate fixes an untitled style, runs initInject and registers with the default EventBus;
 * onCreateView inflates getLayout() and calls initView, then initData with the saved state;
 * onStart calls setWindowFullscreen; onDestroy unregisters if registered. createCommonComponent
 * gives a new fragment subcomponent on each call.
 */
package cn.calvavel.sdk.react.base.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the module's dialog fragments: as DaggerFragment, with an untitled dialog whose window
 * setWindowFullscreen lays out once it is shown.
 */
public abstract class DaggerDialogFragment<C extends BaseComponent> extends DialogFragment {

    /**
     * Identifies this page in the events sent to and from JS.
     */
    public String UUID = java.util.UUID.randomUUID().toString();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built in onCreateDialog, which runs after
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        initInject();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A page without @Subscribe methods has nothing to receive.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View view = inflater.inflate(getLayout(), container, false);
        // initView runs before initData, so data setup can use the views found there.
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowFullscreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips pages whose register call threw in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A new fragment subcomponent of the module's application component.
     */
    @SuppressWarnings("unchecked")
    protected C createCommonComponent() {
        // The cast is unchecked: a C other than the subcomponent's real type fails only where the
        // result is used.
        return (C) PushReactLogic.getInstance().getApplicationComponent()
                .provideFragmentComponent(new FragmentModule(this))
                .provideCommonComponent();
    }

    /**
     * Lays out the dialog's window; called from onStart, when the window exists.
     */
    public void setWindowFullscreen() {
    }

    public abstract void initInject();

    @LayoutRes
    protected abstract int getLayout();

    protected void initView(View view) {
    }

    protected void initData(Bundle savedInstanceState) {
    }
}
