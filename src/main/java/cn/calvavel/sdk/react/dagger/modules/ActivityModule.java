/*
 * Dagger module binding one activity as the Context, as the lifecycle provider, and as the source
 * of a PresenterProvide built with the account cache.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Activity;
import android.content.Context;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;

import com.selterel.tga.data.cache.AccountContract;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.Provides;

/**
 * Activity-level bindings of the React module.
 */
@dagger.Module
public class ActivityModule {

    /**
     * The activity this module was built for; every binding returns or wraps it.
     */
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity must be an ActivityLifecycleProvider, or the cast throws ClassCastException.
     */
    @Provides
    public ActivityLifecycleProvider providerActivityProvider() {
        return (ActivityLifecycleProvider) activity;
    }

    @Provides
    public Context provideContext() {
        return activity;
    }

    @Provides
    public PresenterProvide getPresenterProvide(AccountContract accountCache) {
        // Calls providerActivityProvider directly, so the same cast and its failure apply here.
        return new PresenterProvide(accountCache, activity, null, providerActivityProvider());
    }
}
