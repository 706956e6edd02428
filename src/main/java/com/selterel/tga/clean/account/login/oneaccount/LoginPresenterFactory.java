/*
 * Builds a new LoginPresenter on every get call. It takes one value from each of the four
 * providers, passes them to the constructor, then runs the members injector so field-injected
 * members such as tracker are filled. Nothing is cached, so two calls give two presenters whose
 * dependencies were fetched separately. create only wraps the constructor.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.biz.GetCountUseCase;
import com.selterel.basedomain.biz.userinfo.UserInfoPresenter;
import com.selterel.basedomain.biz.device.UserInfoUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<GetCountUseCase> permissionCheckUseCaseProvider;

  private final Provider<UserInfoPresenter> sourceLoginUseCaseProvider;

  private final Provider<UserInfoUseCase> passwordLoginUseCaseProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<GetCountUseCase> permissionCheckUseCaseProvider,
      Provider<UserInfoPresenter> sourceLoginUseCaseProvider,
      Provider<UserInfoUseCase> passwordLoginUseCaseProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider is kept and
    // fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert permissionCheckUseCaseProvider != null;
    this.permissionCheckUseCaseProvider = permissionCheckUseCaseProvider;
    assert sourceLoginUseCaseProvider != null;
    this.sourceLoginUseCaseProvider = sourceLoginUseCaseProvider;
    assert passwordLoginUseCaseProvider != null;
    this.passwordLoginUseCaseProvider = passwordLoginUseCaseProvider;
  }

  @Override
  public LoginPresenter get() {
    return newPresenter();
  }

  /**
   * Constructor arguments are fetched in parameter order: dependencies, count use case, user info
   * presenter, then user info use case. Field injection can only happen once the instance exists.
   * Returning before injectMembers would leave tracker null, which destroy later uses.
   */
  public LoginPresenter newPresenter() {
    LoginPresenter instance =
        new LoginPresenter(
            contextProvider.get(),
            permissionCheckUseCaseProvider.get(),
            sourceLoginUseCaseProvider.get(),
            passwordLoginUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<GetCountUseCase> permissionCheckUseCaseProvider,
      Provider<UserInfoPresenter> sourceLoginUseCaseProvider,
      Provider<UserInfoUseCase> passwordLoginUseCaseProvider) {
    return new LoginPresenterFactory(
        membersInjector,
        contextProvider,
        permissionCheckUseCaseProvider,
        sourceLoginUseCaseProvider,
        passwordLoginUseCaseProvider);
  }
}
