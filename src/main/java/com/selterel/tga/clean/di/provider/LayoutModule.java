/*
 * Binds layout-scoped PresenterDependencies from a layout lifecycle provider plus a separately
 * supplied Context, because the lifecycle is not cast to a Context here. The lifecycle fills the
 * fifth argument, and the third, fourth and sixth stay null.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycleProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class LayoutModule {

    private LayoutLifecycleProvider lifecycle;
    /**
     * Stored as given and passed straight into every PresenterDependencies built here.
     */
    private Context context;

    public LayoutModule(LayoutLifecycleProvider lifecycleProvider, Context context) {
        this.lifecycle = lifecycleProvider;
        this.context = context;
    }

    @LayoutScope
    @Provides
    PresenterDependencies provideLayoutPresenter(UserSession userSession) {
        return new PresenterDependencies(userSession, context, null, null, lifecycle, null);
    }
}
