/*
 * Builds PersonalMsgPresenter instances for dependency injection. Each request takes the presenter
 * dependencies, the user-info use case, the anchor-level use case and a task listener from their
 * providers and passes them to the constructor. It then runs the members injector, so injected
 * fields are filled before the presenter is handed out. No instance is cached, so every get
 * returns a new presenter.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.anchorlevel.AnchorLevelUseCase;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalMsgPresenterFactory implements Factory<PersonalMsgPresenter> {
  private final MembersInjector<PersonalMsgPresenter> membersInjector;

  private final Provider<PresenterDependencies> repoProvider;

  private final Provider<UserInfoUseCase> userInfoUseCaseProvider;

  private final Provider<AnchorLevelUseCase> bizProvider;

  private final Provider<TaskListener> configProvider;

  public PersonalMsgPresenterFactory(
      MembersInjector<PersonalMsgPresenter> membersInjector,
      Provider<PresenterDependencies> repoProvider,
      Provider<UserInfoUseCase> userInfoUseCaseProvider,
      Provider<AnchorLevelUseCase> bizProvider,
      Provider<TaskListener> configProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert userInfoUseCaseProvider != null;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    assert bizProvider != null;
    this.bizProvider = bizProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public PersonalMsgPresenter get() {
    return createPresenter();
  }

  public PersonalMsgPresenter createPresenter() {
    PersonalMsgPresenter personalMsgPresenter = new PersonalMsgPresenter(
        repoProvider.get(), userInfoUseCaseProvider.get(), bizProvider.get(), configProvider.get());
    // Field injection runs after construction, so the constructor cannot rely on any injected
    // field.
    membersInjector.injectMembers(personalMsgPresenter);
    return personalMsgPresenter;
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<PersonalMsgPresenter> create(
      MembersInjector<PersonalMsgPresenter> membersInjector,
      Provider<PresenterDependencies> repoProvider,
      Provider<UserInfoUseCase> userInfoUseCaseProvider,
      Provider<AnchorLevelUseCase> bizProvider,
      Provider<TaskListener> configProvider) {
    return new PersonalMsgPresenterFactory(
        membersInjector, repoProvider, userInfoUseCaseProvider, bizProvider, configProvider);
  }

}
