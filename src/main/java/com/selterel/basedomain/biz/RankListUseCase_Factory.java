/*
 * Provides RankListUseCase for injection: get() builds it around a RankApi from rankApiProvider
 * and then runs membersInjector on it before returning. Each call makes a new use case. The
 * constructor's asserts reject null providers only when Java assertions are on.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.RankApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class RankListUseCase_Factory implements Factory<RankListUseCase> {
  private final MembersInjector<RankListUseCase> membersInjector;

  private final Provider<RankApi> rankApiProvider;

  public RankListUseCase_Factory(
      MembersInjector<RankListUseCase> membersInjector,
      Provider<RankApi> rankApiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert rankApiProvider != null;
    this.rankApiProvider = rankApiProvider;
  }

  @Override
  public RankListUseCase get() {
    RankListUseCase instance = new RankListUseCase(rankApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RankListUseCase> create(
      MembersInjector<RankListUseCase> membersInjector,
      Provider<RankApi> rankApiProvider) {
    return new RankListUseCase_Factory(membersInjector, rankApiProvider);
  }
}
