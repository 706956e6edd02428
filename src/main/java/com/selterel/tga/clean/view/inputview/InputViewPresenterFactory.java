/*
 * Dagger factory for InputViewPresenter. Each get() pulls the base dependencies and the three use
 * cases from their providers, constructs the presenter, then runs member injection on it. Holding
 * providers rather than instances means none of those dependencies is requested until get() runs.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputViewPresenterFactory implements Factory<InputViewPresenter> {
  private final MembersInjector<InputViewPresenter> membersInjector;

  private final Provider<PresenterDependencies> baseProvider;

  private final Provider<BackoffCountPoll> onlineCountUseCaseProvider;

  private final Provider<FeedPollingUseCase> subCountUseCaseProvider;

  private final Provider<ImDataManager> imUseCaseProvider;

  public InputViewPresenterFactory(MembersInjector<InputViewPresenter> membersInjector, Provider<PresenterDependencies> baseProvider, Provider<BackoffCountPoll> onlineCountUseCaseProvider, Provider<FeedPollingUseCase> subCountUseCaseProvider, Provider<ImDataManager> imUseCaseProvider) {
    // These null checks run only with JVM assertions enabled. Without them, a null provider fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert onlineCountUseCaseProvider != null;
    this.onlineCountUseCaseProvider = onlineCountUseCaseProvider;
    assert subCountUseCaseProvider != null;
    this.subCountUseCaseProvider = subCountUseCaseProvider;
    assert imUseCaseProvider != null;
    this.imUseCaseProvider = imUseCaseProvider;
  }

  @Override
  public InputViewPresenter get() {
    // Provider order matches the constructor's parameters: base dependencies, online-count poll,
    // subscriber-count use case, IM manager. Swapping two of the same type would compile but wire
    // them wrong.
    InputViewPresenter inputViewPresenter = new InputViewPresenter(baseProvider.get(), onlineCountUseCaseProvider.get(), subCountUseCaseProvider.get(), imUseCaseProvider.get());
    // Field injection follows the constructor, so injected members are not yet set inside it.
    membersInjector.injectMembers(inputViewPresenter);
    return inputViewPresenter;
  }

  /**
   * Static creator equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<InputViewPresenter> create(MembersInjector<InputViewPresenter> membersInjector, Provider<PresenterDependencies> baseProvider, Provider<BackoffCountPoll> onlineCountUseCaseProvider, Provider<FeedPollingUseCase> subCountUseCaseProvider, Provider<ImDataManager> imUseCaseProvider) {
    return new InputViewPresenterFactory(membersInjector, baseProvider, onlineCountUseCaseProvider, subCountUseCaseProvider, imUseCaseProvider);
  }
}
