/*
 * Binds service-scoped objects from one lifecycle provider that the code casts to an Android
 * Service. The service serves both as the ContextLevel Context and as the context in
 * PresenterDependencies, where the service lifecycle fills the sixth argument.
 */
package com.selterel.tga.clean.di.provider;

import android.app.Service;
import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ServiceScope;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycleProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {

    /**
     * Must really be a Service, because both providers cast it; any other implementation throws
     * ClassCastException on first resolution.
     */
    private ServiceLifecycleProvider lifecycle;

    public ServiceModule(ServiceLifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    @ContextLevel
    @ServiceScope
    @Provides
    Context provideContext() {
        return ((Service) lifecycle);
    }

    @ServiceScope
    @Provides
    PresenterDependencies provideServicePresenter(UserSession userSession) {
        return new PresenterDependencies(userSession, ((Service) lifecycle), null, null, null, lifecycle);
    }
}
