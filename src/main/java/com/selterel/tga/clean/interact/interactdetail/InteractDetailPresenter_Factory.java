/*
 * Dagger factory that builds a new InteractDetailPresenter on each get call. It pulls the three
 * constructor arguments from their providers, constructs the presenter, then runs the members
 * injector on it.
 */
package com.selterel.tga.clean.interact.interactdetail;

import com.selterel.basedomain.biz.interact2.SubmitInteractUseCase;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractDetailPresenter_Factory implements Factory<InteractDetailPresenter> {
  private final MembersInjector<InteractDetailPresenter> membersInjector;

  private final Provider<PresenterDependencies> dependenciesProvider;

  private final Provider<SubmitInteractUseCase> interactorProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public InteractDetailPresenter_Factory(
      MembersInjector<InteractDetailPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<SubmitInteractUseCase> interactorProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public InteractDetailPresenter get() {
    // The providers are queried in constructor order on every call; this factory caches no
    // instance.
    InteractDetailPresenter instance =
        new InteractDetailPresenter(
            dependenciesProvider.get(), interactorProvider.get(), dbUtilsProvider.get());
    // Members are injected after construction, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InteractDetailPresenter> create(
      MembersInjector<InteractDetailPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<SubmitInteractUseCase> interactorProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new InteractDetailPresenter_Factory(
        membersInjector, dependenciesProvider, interactorProvider, dbUtilsProvider);
  }
}
