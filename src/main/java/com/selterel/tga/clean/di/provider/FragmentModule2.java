/*
 * Binds fragment-scoped objects from one lifecycle provider, which the code casts to a support
 * Fragment. The fragment's host activity serves both as the ContextLevel Context and as the
 * context inside PresenterDependencies, where the fragment lifecycle fills the third argument.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.FragmentScope;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Fragment生命周期的依赖注入
 */
@Module
public class FragmentModule2 {

    /**
     * Must really be a support Fragment, since both providers cast it; anything else throws
     * ClassCastException on first resolution.
     */
    private FragmentLifecycleProvider lifecycle;

    public FragmentModule2(FragmentLifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    @ContextLevel
    @FragmentScope
    @Provides
    Context provideContext() {
        // getActivity is null until the fragment is attached, so this binding must be resolved
        // after attachment or the generated factory throws.
        return ((Fragment) lifecycle).getActivity();
    }

    @FragmentScope
    @Provides
    PresenterDependencies provideFragmentPresenter(UserSession userSession) {
        return new PresenterDependencies(userSession, ((Fragment) lifecycle).getActivity(), lifecycle, null, null, null);
    }
}
