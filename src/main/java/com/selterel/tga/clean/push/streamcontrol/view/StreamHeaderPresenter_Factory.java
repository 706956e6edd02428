/*
 * Builds StreamHeaderPresenter instances for the Dagger graph. create wraps a members injector and
 * four providers. Every get goes through newInstance, which pulls a value from each provider,
 * passes them to the constructor in its parameter order, and then applies the members injector.
 * Nothing is cached, so each get returns a new presenter, although the providers may hand back
 * shared collaborators.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.RankListUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamHeaderPresenter_Factory implements Factory<StreamHeaderPresenter> {
  private final MembersInjector<StreamHeaderPresenter> membersInjector;

  private final Provider<PresenterDependencies> dependenciesProvider;

  private final Provider<BackoffCountPoll> countPollProvider;

  private final Provider<RankListUseCase> rankListUseCaseProvider;

  private final Provider<RankListFetch> rankListFetchProvider;

  public StreamHeaderPresenter_Factory(
      MembersInjector<StreamHeaderPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<BackoffCountPoll> countPollProvider,
      Provider<RankListUseCase> rankListUseCaseProvider,
      Provider<RankListFetch> rankListFetchProvider) {
    // The asserts run only when JVM assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert countPollProvider != null;
    this.countPollProvider = countPollProvider;
    assert rankListUseCaseProvider != null;
    this.rankListUseCaseProvider = rankListUseCaseProvider;
    assert rankListFetchProvider != null;
    this.rankListFetchProvider = rankListFetchProvider;
  }

  @Override
  public StreamHeaderPresenter get() {
    return newInstance();
  }

  public StreamHeaderPresenter newInstance() {
    // The arguments must match the constructor order: dependencies, poll, use case, fetch.
    StreamHeaderPresenter instance = new StreamHeaderPresenter(
        dependenciesProvider.get(), countPollProvider.get(), rankListUseCaseProvider.get(), rankListFetchProvider.get());
    // Field injection runs after construction, so injected fields are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StreamHeaderPresenter> create(
      MembersInjector<StreamHeaderPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<BackoffCountPoll> countPollProvider,
      Provider<RankListUseCase> rankListUseCaseProvider,
      Provider<RankListFetch> rankListFetchProvider) {
    return new StreamHeaderPresenter_Factory(membersInjector, dependenciesProvider, countPollProvider, rankListUseCaseProvider, rankListFetchProvider);
  }
}
