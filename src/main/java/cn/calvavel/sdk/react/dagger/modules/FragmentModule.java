/*
 * Dagger module built around one fragment, from which it derives the lifecycle provider, the
 * Context and a PresenterProvide. Every binding reads the fragment passed to the constructor, so
 * the module lives as long as the component built with it.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;

import com.selterel.tga.data.cache.AccountContract;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.Provides;

/**
 * Fragment-level bindings of the React module.
 */
@dagger.Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment must be a FragmentLifecycleProvider, or the cast throws ClassCastException.
     */
    @Provides
    public FragmentLifecycleProvider providerFragmentProvider() {
        return (FragmentLifecycleProvider) fragment;
    }

    /**
     * Null before the fragment is attached and after it is detached.
     */
    @Provides
    public Context provideContext() {
        return fragment.getActivity();
    }

    @Provides
    public PresenterProvide getPresenterProvide(AccountContract accountCache) {
        // Calls providerFragmentProvider() directly, so the same cast rule applies. The activity
        // is read at call time, and the last argument is always null here.
        return new PresenterProvide(accountCache, fragment.getActivity(), providerFragmentProvider(), null);
    }
}
