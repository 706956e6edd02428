/*
 * Base for the module's support fragments. onCreate runs the subclass's initInject and registers
 * the fragment with the default EventBus; onCreateView inflates getLayout() without attaching it
 * and calls initView, then initData, before returning the view; onDestroy unregisters only if
 * registration took. createCommonComponent builds a new fragment subcomponent from the module's
 * application component for subclasses to inject with.
 */
package cn.calvavel.sdk.react.base.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the module's fragments: injection in onCreate, the layout with initView and initData,
 * a UUID that names the page to JS, and EventBus registration.
 */
public abstract class DaggerFragment<C extends BaseComponent> extends Fragment {

    /**
     * Identifies this page in the events sent to and from JS.
     */
    public String UUID = java.util.UUID.randomUUID().toString();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before onCreateView, so injected fields are ready when
        // initView and initData run.
        initInject();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A page without @Subscribe methods has nothing to receive.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // initView comes first, so initData can use the views it found.
        initView(view);
        initData();
        return view;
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

    public abstract void initInject();

    @LayoutRes
    protected abstract int getLayout();

    protected void initView(View rootView) {
    }

    protected void initData() {
    }
}
