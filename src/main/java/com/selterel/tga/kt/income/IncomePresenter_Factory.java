/*
 * Builds GiftIncomePresenter instances. newInstance calls the constructor with a
 * PresenterDependencies and a GiftIncomeUseCase taken from their providers, then runs the members
 * injector on the result for any field or method injection. get delegates to newInstance, so each
 * call yields a new presenter.
 */
package com.selterel.tga.kt.income;

import com.selterel.basedomain.biz.GiftIncomeUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IncomePresenter_Factory
  implements Factory
{
  private final MembersInjector<GiftIncomePresenter> membersInjector;
  private final Provider<GiftIncomeUseCase> useCase;
  private final Provider<PresenterDependencies> repository;
  
  /**
   * Takes repository before useCase, matching the presenter constructor's argument order, although
   * the fields are declared the other way round.
   */
  public IncomePresenter_Factory(MembersInjector<GiftIncomePresenter> membersInjector, Provider<PresenterDependencies> repository, Provider<GiftIncomeUseCase> useCase)
  {
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (repository != null);
    this.repository = repository;
    assert (useCase != null);
    this.useCase = useCase;
  }
  
  @Override
  public Object get()
  {
    return newInstance();
  }
  
  public GiftIncomePresenter newInstance()
  {
    GiftIncomePresenter presenter = new GiftIncomePresenter(this.repository.get(), this.useCase.get());
    this.membersInjector.injectMembers(presenter);
    return presenter;
  }
  
  public static Factory<GiftIncomePresenter> create(MembersInjector<GiftIncomePresenter> membersInjector, Provider<PresenterDependencies> repository, Provider<GiftIncomeUseCase> useCase)
  {
    return new IncomePresenter_Factory(membersInjector, repository, useCase);
  }
}
