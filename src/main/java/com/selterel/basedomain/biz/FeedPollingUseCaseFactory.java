/*
 * Produces FeedPollingUseCase instances for Dagger by constructing one with the provider's FeedApi
 * and then injecting its members. Each get() returns a new object, so firstLoad and lastCount
 * start over for every instance built here.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.FeedApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedPollingUseCaseFactory implements Factory<FeedPollingUseCase> {
  private final MembersInjector<FeedPollingUseCase> membersInjector;

  private final Provider<FeedApi> serviceProvider;

  public FeedPollingUseCaseFactory(
      MembersInjector<FeedPollingUseCase> membersInjector, Provider<FeedApi> serviceProvider) {
    // Checked only with assertions enabled; otherwise a null dependency fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedPollingUseCase get() {
    return createFeedPollingUseCase();
  }

  public FeedPollingUseCase createFeedPollingUseCase() {
    FeedPollingUseCase instance = new FeedPollingUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedPollingUseCase> create(
      MembersInjector<FeedPollingUseCase> membersInjector, Provider<FeedApi> serviceProvider) {
    return new FeedPollingUseCaseFactory(membersInjector, serviceProvider);
  }
}
