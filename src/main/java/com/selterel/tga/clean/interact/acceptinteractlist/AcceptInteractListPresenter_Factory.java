/*
 * Builds AcceptInteractListPresenter for Dagger: it holds one provider per constructor argument,
 * and get() asks each for an instance, constructs the presenter with them, then runs the members
 * injector on it. The static create method only wraps the constructor, so callers build the
 * factory once and call get() for each presenter.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import com.selterel.basedomain.biz.interact.ChannelUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact2.AcceptInviteUseCase;
import com.selterel.basedomain.biz.interact2.InviteListUseCase;
import com.selterel.basedomain.biz.interact2.RejectInviteUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AcceptInteractListPresenter_Factory implements Factory<AcceptInteractListPresenter> {
  private final MembersInjector<AcceptInteractListPresenter> membersInjector;
  /**
   * Supplies the PresenterDependencies argument.
   */
  private final Provider<PresenterDependencies> threadProvider;
  private final Provider<InviteListUseCase> inviteListUseCaseProvider;
  private final Provider<AcceptInviteUseCase> acceptUseCaseProvider;
  private final Provider<RejectInviteUseCase> rejectUseCaseProvider;
  private final Provider<ChannelUseCase> startUseCaseProvider;
  private final Provider<CountUseCase> stopUseCaseProvider;

  public AcceptInteractListPresenter_Factory(
      MembersInjector<AcceptInteractListPresenter> membersInjector,
      Provider<PresenterDependencies> threadProvider,
      Provider<InviteListUseCase> inviteListUseCaseProvider,
      Provider<AcceptInviteUseCase> acceptUseCaseProvider,
      Provider<RejectInviteUseCase> rejectUseCaseProvider,
      Provider<ChannelUseCase> startUseCaseProvider,
      Provider<CountUseCase> stopUseCaseProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when get() dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert threadProvider != null;
    this.threadProvider = threadProvider;
    assert inviteListUseCaseProvider != null;
    this.inviteListUseCaseProvider = inviteListUseCaseProvider;
    assert acceptUseCaseProvider != null;
    this.acceptUseCaseProvider = acceptUseCaseProvider;
    assert rejectUseCaseProvider != null;
    this.rejectUseCaseProvider = rejectUseCaseProvider;
    assert startUseCaseProvider != null;
    this.startUseCaseProvider = startUseCaseProvider;
    assert stopUseCaseProvider != null;
    this.stopUseCaseProvider = stopUseCaseProvider;
  }

  @Override
  public AcceptInteractListPresenter get() {
    // Each get() call pulls from every provider again, so the presenter receives whatever
    // instances those providers return at that moment, in constructor parameter order.
    AcceptInteractListPresenter presenter =
        new AcceptInteractListPresenter(
            threadProvider.get(),
            inviteListUseCaseProvider.get(),
            acceptUseCaseProvider.get(),
            rejectUseCaseProvider.get(),
            startUseCaseProvider.get(),
            stopUseCaseProvider.get());
    // Member injection runs after construction, so anything it fills in is not yet set while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AcceptInteractListPresenter> create(
      MembersInjector<AcceptInteractListPresenter> membersInjector,
      Provider<PresenterDependencies> threadProvider,
      Provider<InviteListUseCase> inviteListUseCaseProvider,
      Provider<AcceptInviteUseCase> acceptUseCaseProvider,
      Provider<RejectInviteUseCase> rejectUseCaseProvider,
      Provider<ChannelUseCase> startUseCaseProvider,
      Provider<CountUseCase> stopUseCaseProvider) {
    return new AcceptInteractListPresenter_Factory(
        membersInjector,
        threadProvider,
        inviteListUseCaseProvider,
        acceptUseCaseProvider,
        rejectUseCaseProvider,
        startUseCaseProvider,
        stopUseCaseProvider);
  }
}
