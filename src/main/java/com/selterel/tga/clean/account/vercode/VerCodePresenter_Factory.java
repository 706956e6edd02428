/*
 * Builds VerCodePresenter instances for Dagger. Each get() asks the five providers for a value and
 * passes the results to the constructor in parameter order. It then runs the members injector on
 * the new object before returning it. create only forwards its six arguments to the constructor.
 */
package com.selterel.tga.clean.account.vercode;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.ModifyInfoUseCase;
import com.selterel.basedomain.biz.SendVerifyCodeUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerCodePresenter_Factory implements Factory<VerCodePresenter> {
  private final MembersInjector<VerCodePresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<SendVerifyCodeUseCase> vercodeBizProvider;

  private final Provider<BindPhoneUseCase> registerBizProvider;

  private final Provider<ModifyInfoUseCase> bindPhoneBizProvider;

  private final Provider<BaseApi> userRepositoryProvider;

  public VerCodePresenter_Factory(
      MembersInjector<VerCodePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<SendVerifyCodeUseCase> vercodeBizProvider,
      Provider<BindPhoneUseCase> registerBizProvider,
      Provider<ModifyInfoUseCase> bindPhoneBizProvider,
      Provider<BaseApi> userRepositoryProvider) {
    // These assertions run only with JVM assertions enabled. Otherwise a null provider shows up
    // later as a NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vercodeBizProvider != null;
    this.vercodeBizProvider = vercodeBizProvider;
    assert registerBizProvider != null;
    this.registerBizProvider = registerBizProvider;
    assert bindPhoneBizProvider != null;
    this.bindPhoneBizProvider = bindPhoneBizProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public VerCodePresenter get() {
    // Nothing is cached, so two get() calls produce two separate presenters, each with its own
    // sending flag and request type.
    VerCodePresenter instance =
        new VerCodePresenter(
            contextProvider.get(),
            vercodeBizProvider.get(),
            registerBizProvider.get(),
            bindPhoneBizProvider.get(),
            userRepositoryProvider.get());
    // Members are injected after construction, so nothing the injector sets is available inside
    // the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VerCodePresenter> create(
      MembersInjector<VerCodePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<SendVerifyCodeUseCase> vercodeBizProvider,
      Provider<BindPhoneUseCase> registerBizProvider,
      Provider<ModifyInfoUseCase> bindPhoneBizProvider,
      Provider<BaseApi> userRepositoryProvider) {
    return new VerCodePresenter_Factory(
        membersInjector, contextProvider, vercodeBizProvider, registerBizProvider, bindPhoneBizProvider, userRepositoryProvider);
  }
}
