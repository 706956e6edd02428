package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.CheckCodeUseCase;
import com.selterel.basedomain.biz.FollowUseCase;
import com.selterel.basedomain.biz.UnfollowUseCase;
import com.selterel.basedomain.biz.LoginUseCase;
import com.selterel.basedomain.biz.ParseResultUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds UserCardPresenter through its constructor, then runs member injection on the new
 * instance.
 */
public final class UserCardPresenter_Factory implements Factory<UserCardPresenter> {
  private final MembersInjector<UserCardPresenter> presenterMembersInjector;
  private final Provider<PresenterDependencies> appContextProvider;
  private final Provider<CheckCodeUseCase> blockCaseProvider;
  private final Provider<ParseResultUseCase> reportCaseProvider;
  private final Provider<BlockUserUseCase> careCaseProvider;
  private final Provider<LoginUseCase> setAdminCaseProvider;
  private final Provider<UserCardUseCase> userCardCaseProvider;
  private final Provider<VipUseCase> chatRepositoryProvider;
  private final Provider<FollowUseCase> specialTabCaseProvider;
  private final Provider<UnfollowUseCase> privateChatCaseProvider;

  public UserCardPresenter_Factory(
      MembersInjector<UserCardPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> appContextProvider,
      Provider<CheckCodeUseCase> blockCaseProvider,
      Provider<ParseResultUseCase> reportCaseProvider,
      Provider<BlockUserUseCase> careCaseProvider,
      Provider<LoginUseCase> setAdminCaseProvider,
      Provider<UserCardUseCase> userCardCaseProvider,
      Provider<VipUseCase> chatRepositoryProvider,
      Provider<FollowUseCase> specialTabCaseProvider,
      Provider<UnfollowUseCase> privateChatCaseProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails at the
    // first get() call.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert blockCaseProvider != null;
    this.blockCaseProvider = blockCaseProvider;
    assert reportCaseProvider != null;
    this.reportCaseProvider = reportCaseProvider;
    assert careCaseProvider != null;
    this.careCaseProvider = careCaseProvider;
    assert setAdminCaseProvider != null;
    this.setAdminCaseProvider = setAdminCaseProvider;
    assert userCardCaseProvider != null;
    this.userCardCaseProvider = userCardCaseProvider;
    assert chatRepositoryProvider != null;
    this.chatRepositoryProvider = chatRepositoryProvider;
    assert specialTabCaseProvider != null;
    this.specialTabCaseProvider = specialTabCaseProvider;
    assert privateChatCaseProvider != null;
    this.privateChatCaseProvider = privateChatCaseProvider;
  }

  @Override
  public UserCardPresenter get() {
    // Each get() builds a new presenter and queries every provider again, so any sharing of use
    // cases depends on the providers.
    UserCardPresenter instance =
        new UserCardPresenter(
            appContextProvider.get(),
            blockCaseProvider.get(),
            reportCaseProvider.get(),
            careCaseProvider.get(),
            setAdminCaseProvider.get(),
            userCardCaseProvider.get(),
            chatRepositoryProvider.get(),
            specialTabCaseProvider.get(),
            privateChatCaseProvider.get());
    // Member injection runs after construction. Injected fields or methods in the presenter or its
    // bases are not set yet while the constructor runs, so the constructor must not rely on them.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that builds the factory with the same checks as the constructor.
   */
  public static Factory<UserCardPresenter> create(
      MembersInjector<UserCardPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> appContextProvider,
      Provider<CheckCodeUseCase> blockCaseProvider,
      Provider<ParseResultUseCase> reportCaseProvider,
      Provider<BlockUserUseCase> careCaseProvider,
      Provider<LoginUseCase> setAdminCaseProvider,
      Provider<UserCardUseCase> userCardCaseProvider,
      Provider<VipUseCase> chatRepositoryProvider,
      Provider<FollowUseCase> specialTabCaseProvider,
      Provider<UnfollowUseCase> privateChatCaseProvider) {
    return new UserCardPresenter_Factory(
        presenterMembersInjector,
        appContextProvider,
        blockCaseProvider,
        reportCaseProvider,
        careCaseProvider,
        setAdminCaseProvider,
        userCardCaseProvider,
        chatRepositoryProvider,
        specialTabCaseProvider,
        privateChatCaseProvider);
  }
}
