/*
 * Builds CountdownPresenter instances for Dagger. Each get() constructs a presenter from a fresh
 * PresenterDependencies taken from the provider, then runs the members injector on it before
 * returning it. The constructor's null checks are asserts, so they only take effect when Java
 * assertions are enabled; otherwise a null argument fails later inside createPresenter.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link CountdownPresenter} instances and injects their members.
 */
public final class CountdownPresenterFactory implements Factory {
    
    public CountdownPresenterFactory(MembersInjector<CountdownPresenter> membersInjector,Provider<PresenterDependencies> dependencies) {
        
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dependencies != null;
        this.dependenciesProvider = dependencies;
    }
    
    public CountdownPresenter createPresenter() {
        CountdownPresenter instance = new CountdownPresenter(dependenciesProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    private final MembersInjector<CountdownPresenter> membersInjector;
    private final Provider<PresenterDependencies> dependenciesProvider;


    /**
     * Static entry point that returns the factory under the generic Factory<CountdownPresenter>
     * type.
     */
    public static Factory<CountdownPresenter> create(MembersInjector<CountdownPresenter> membersInjector,
                                                                                Provider<PresenterDependencies> dependencies) {
        return new CountdownPresenterFactory(membersInjector,dependencies);
    }
}
