/*
 * Builds UserCardPresenter instances for Dagger. get takes one value from each of the nine
 * providers in constructor order and constructs the presenter. It then runs the members injector
 * on that presenter before returning it. The injector and providers are fixed when the factory is
 * built and reused, so each get call constructs a new presenter.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.AddManagerUseCase;
import com.selterel.basedomain.biz.FollowUseCase;
import com.selterel.basedomain.biz.UnfollowUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.DeleteManagerUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCardPresenter_Factory implements Factory<UserCardPresenter> {
  /**
   * Runs after construction to fill any injectable fields or methods of UserCardPresenter and its
   * supertypes.
   */
  private final MembersInjector<UserCardPresenter> presenterMembersInjector;
  /**
   * Despite its name, supplies the PresenterDependencies that become the presenter's first
   * constructor argument.
   */
  private final Provider<PresenterDependencies> appContextProvider;
  private final Provider<AddManagerUseCase> addAdminCaseProvider;
  private final Provider<DeleteManagerUseCase> removeAdminCaseProvider;
  private final Provider<BlockUserUseCase> banCaseProvider;
  private final Provider<DeleteBlockedUserUseCase> unbanCaseProvider;
  private final Provider<UserCardUseCase> userCardCaseProvider;
  /**
   * Supplies the VipUseCase passed as the chatRepository argument.
   */
  private final Provider<VipUseCase> chatRepositoryProvider;
  private final Provider<FollowUseCase> followCaseProvider;
  private final Provider<UnfollowUseCase> unfollowCaseProvider;

  public UserCardPresenter_Factory(
      MembersInjector<UserCardPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> appContextProvider,
      Provider<AddManagerUseCase> addAdminCaseProvider,
      Provider<DeleteManagerUseCase> removeAdminCaseProvider,
      Provider<BlockUserUseCase> banCaseProvider,
      Provider<DeleteBlockedUserUseCase> unbanCaseProvider,
      Provider<UserCardUseCase> userCardCaseProvider,
      Provider<VipUseCase> chatRepositoryProvider,
      Provider<FollowUseCase> followCaseProvider,
      Provider<UnfollowUseCase> unfollowCaseProvider) {
    // These asserts check only when assertions are enabled at run time. Without them, a null is
    // stored and fails with a NullPointerException on the first get.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert addAdminCaseProvider != null;
    this.addAdminCaseProvider = addAdminCaseProvider;
    assert removeAdminCaseProvider != null;
    this.removeAdminCaseProvider = removeAdminCaseProvider;
    assert banCaseProvider != null;
    this.banCaseProvider = banCaseProvider;
    assert unbanCaseProvider != null;
    this.unbanCaseProvider = unbanCaseProvider;
    assert userCardCaseProvider != null;
    this.userCardCaseProvider = userCardCaseProvider;
    assert chatRepositoryProvider != null;
    this.chatRepositoryProvider = chatRepositoryProvider;
    assert followCaseProvider != null;
    this.followCaseProvider = followCaseProvider;
    assert unfollowCaseProvider != null;
    this.unfollowCaseProvider = unfollowCaseProvider;
  }

  @Override
  public UserCardPresenter get() {
    // Every argument has a distinct type, so a change to the constructor's parameters shows up
    // here as a compile error rather than as a silent mismatch.
    UserCardPresenter instance =
        new UserCardPresenter(
            appContextProvider.get(),
            addAdminCaseProvider.get(),
            removeAdminCaseProvider.get(),
            banCaseProvider.get(),
            unbanCaseProvider.get(),
            userCardCaseProvider.get(),
            chatRepositoryProvider.get(),
            followCaseProvider.get(),
            unfollowCaseProvider.get());
    // Member injection follows construction, so the fields set in the constructor are already
    // assigned before any injected member is set.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that returns a new factory holding the given injector and providers.
   */
  public static Factory<UserCardPresenter> create(
      MembersInjector<UserCardPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> appContextProvider,
      Provider<AddManagerUseCase> addAdminCaseProvider,
      Provider<DeleteManagerUseCase> removeAdminCaseProvider,
      Provider<BlockUserUseCase> banCaseProvider,
      Provider<DeleteBlockedUserUseCase> unbanCaseProvider,
      Provider<UserCardUseCase> userCardCaseProvider,
      Provider<VipUseCase> chatRepositoryProvider,
      Provider<FollowUseCase> followCaseProvider,
      Provider<UnfollowUseCase> unfollowCaseProvider) {
    return new UserCardPresenter_Factory(
        presenterMembersInjector,
        appContextProvider,
        addAdminCaseProvider,
        removeAdminCaseProvider,
        banCaseProvider,
        unbanCaseProvider,
        userCardCaseProvider,
        chatRepositoryProvider,
        followCaseProvider,
        unfollowCaseProvider);
  }
}
