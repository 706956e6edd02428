/*
 * Binds activity-scoped objects from one lifecycle provider that the code casts to
 * FragmentActivity. The activity itself serves both as the ContextLevel Context and as the context
 * stored in the PresenterDependencies built here.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule2 {

    /**
     * Must really be a FragmentActivity, because both providers cast it; any other implementation
     * throws ClassCastException when a binding is first resolved.
     */
    private ActivityLifecycleProvider lifecycle;

    public ActivityModule2(ActivityLifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    @ContextLevel
    @ActivityScope
    @Provides
    Context provideContext(){
        return ((FragmentActivity)lifecycle);
    }

    @ActivityScope
    @Provides
    PresenterDependencies provideActivityPresenter(UserSession userSession){
        // The activity lifecycle fills the fourth argument, with the third, fifth and sixth null;
        // each sibling module fills just one of those four positions with its own lifecycle.
        return new PresenterDependencies(userSession, ((FragmentActivity)lifecycle), null, lifecycle, null, null);
    }

}
