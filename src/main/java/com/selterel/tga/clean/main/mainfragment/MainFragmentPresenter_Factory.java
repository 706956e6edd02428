/*
 * Builds MainFragmentPresenter instances for Dagger. get() takes a value from each of the six
 * providers, passes them to the constructor in parameter order, then lets the members injector
 * fill the new instance's injected fields. The constructor only stores the injector and providers,
 * and create is a static shortcut for it.
 */
package com.selterel.tga.clean.main.mainfragment;

import com.selterel.basedomain.biz.AllGameTypeUseCase;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.presenter.PushSettingsPresenter;
import com.selterel.basedomain.biz.presenter.StreamStartPresenter;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
    private final MembersInjector<MainFragmentPresenter> membersInjector;
    private final Provider<PresenterDependencies> dependenciesProvider;
    private final Provider<StreamStartPresenter> roomInteractorProvider;
    private final Provider<PushSettingsPresenter> typeInteractorProvider;
    private final Provider<CoverUseCase> coverInteractorProvider;
    private final Provider<TaskListener> dataRepositoryProvider;
    private final Provider<AllGameTypeUseCase> gameTypeInteractorProvider;

    public MainFragmentPresenter_Factory(MembersInjector<MainFragmentPresenter> membersInjector, Provider<PresenterDependencies> dependenciesProvider, Provider<StreamStartPresenter> roomInteractorProvider, Provider<PushSettingsPresenter> typeInteractorProvider, Provider<CoverUseCase> coverInteractorProvider, Provider<TaskListener> dataRepositoryProvider, Provider<AllGameTypeUseCase> gameTypeInteractorProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dependenciesProvider != null;
        this.dependenciesProvider = dependenciesProvider;
        assert roomInteractorProvider != null;
        this.roomInteractorProvider = roomInteractorProvider;
        assert typeInteractorProvider != null;
        this.typeInteractorProvider = typeInteractorProvider;
        assert coverInteractorProvider != null;
        this.coverInteractorProvider = coverInteractorProvider;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert gameTypeInteractorProvider != null;
        this.gameTypeInteractorProvider = gameTypeInteractorProvider;
    }

    @Override
    public MainFragmentPresenter get() {
        // Each call builds a new presenter; whether the providers hand back shared objects depends
        // on their own bindings.
        MainFragmentPresenter instance = new MainFragmentPresenter(dependenciesProvider.get(), roomInteractorProvider.get(), typeInteractorProvider.get(), coverInteractorProvider.get(), dataRepositoryProvider.get(), gameTypeInteractorProvider.get());
        // Member injection happens after the constructor returns, so injected fields are not yet
        // set while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MainFragmentPresenter> create(MembersInjector<MainFragmentPresenter> membersInjector, Provider<PresenterDependencies> dependenciesProvider, Provider<StreamStartPresenter> roomInteractorProvider, Provider<PushSettingsPresenter> typeInteractorProvider, Provider<CoverUseCase> coverInteractorProvider, Provider<TaskListener> dataRepositoryProvider, Provider<AllGameTypeUseCase> gameTypeInteractorProvider) {
        return new MainFragmentPresenter_Factory(membersInjector, dependenciesProvider, roomInteractorProvider, typeInteractorProvider, coverInteractorProvider, dataRepositoryProvider, gameTypeInteractorProvider);
    }
}
