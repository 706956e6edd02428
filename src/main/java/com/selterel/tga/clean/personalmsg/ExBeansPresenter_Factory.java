/*
 * Builds ExBeansPresenter instances. get takes one value from each of five providers and passes
 * them to the constructor in its parameter order, then runs the members injector on the new object
 * before returning it. The static create method wraps the constructor.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.ExBeansUseCase;
import com.selterel.basedomain.biz.GetBeansUseCase;
import com.selterel.basedomain.biz.ResultUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExBeansPresenter_Factory implements Factory<ExBeansPresenter> {
  /**
   * Applied to each presenter after construction, so any member it sets replaces what the
   * constructor left there.
   */
  private final MembersInjector<ExBeansPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<ExBeansUseCase> infoUseCaseProvider;

  private final Provider<ResultUseCase> checkPasswordUseCaseProvider;

  private final Provider<GetBeansUseCase> exchangeUseCaseProvider;

  private final Provider<BaseApi> userRepositoryProvider;

  /**
   * The asserts catch null providers only when assertions are enabled. With them off, a null
   * provider shows up as a NullPointerException on the first get.
   */
  public ExBeansPresenter_Factory(MembersInjector<ExBeansPresenter> membersInjector, Provider<PresenterDependencies> contextProvider, Provider<ExBeansUseCase> infoUseCaseProvider, Provider<ResultUseCase> checkPasswordUseCaseProvider, Provider<GetBeansUseCase> exchangeUseCaseProvider, Provider<BaseApi> userRepositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert infoUseCaseProvider != null;
    this.infoUseCaseProvider = infoUseCaseProvider;
    assert checkPasswordUseCaseProvider != null;
    this.checkPasswordUseCaseProvider = checkPasswordUseCaseProvider;
    assert exchangeUseCaseProvider != null;
    this.exchangeUseCaseProvider = exchangeUseCaseProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ExBeansPresenter get() {  
    // Every call builds a new presenter and calls get on each provider again; nothing is cached
    // here.
    ExBeansPresenter presenter = new ExBeansPresenter(
        contextProvider.get(), infoUseCaseProvider.get(), checkPasswordUseCaseProvider.get(), exchangeUseCaseProvider.get(), userRepositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static factory that takes the same six arguments as the constructor, in the same order.
   */
  public static Factory<ExBeansPresenter> create(MembersInjector<ExBeansPresenter> membersInjector, Provider<PresenterDependencies> contextProvider, Provider<ExBeansUseCase> infoUseCaseProvider, Provider<ResultUseCase> checkPasswordUseCaseProvider, Provider<GetBeansUseCase> exchangeUseCaseProvider, Provider<BaseApi> userRepositoryProvider) {  
      return new ExBeansPresenter_Factory(membersInjector, contextProvider, infoUseCaseProvider, checkPasswordUseCaseProvider, exchangeUseCaseProvider, userRepositoryProvider);
  }

}
