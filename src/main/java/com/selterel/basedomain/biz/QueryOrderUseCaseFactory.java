package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Creates QueryOrderUseCase from a provided LiveApi and then injects its members.
 */
public final class QueryOrderUseCaseFactory implements Factory<QueryOrderUseCase> {
  private final MembersInjector<QueryOrderUseCase> membersInjector;
  private final Provider<LiveApi> repoProvider;

  public QueryOrderUseCaseFactory(MembersInjector<QueryOrderUseCase> membersInjector, Provider<LiveApi> repoProvider) {
    // These asserts take effect only with JVM assertions enabled. Otherwise a null argument is
    // stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public QueryOrderUseCase get() {
    return newInstance();
  }

  public QueryOrderUseCase newInstance() {
    // No caching: each call builds a new use case and pulls a new LiveApi from the provider.
    QueryOrderUseCase queryOrderUseCase = new QueryOrderUseCase(this.repoProvider.get());
    // Injection happens after construction, so the constructor cannot rely on injected fields.
    this.membersInjector.injectMembers(queryOrderUseCase);
    return queryOrderUseCase;
  }

  public static Factory<QueryOrderUseCase> create(MembersInjector<QueryOrderUseCase> membersInjector, Provider<LiveApi> repoProvider) {
    return new QueryOrderUseCaseFactory(membersInjector, repoProvider);
  }
}
