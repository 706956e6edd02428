/*
 * Builds LiveTypeUseCase for injection: get() constructs it with a VipApi from vipApiProvider,
 * then runs membersInjector so injected fields are set after the constructor finishes. Each call
 * yields a new instance. The constructor's asserts catch null providers only when Java assertions
 * are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.VipApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class LiveTypeUseCase_Factory implements Factory<LiveTypeUseCase> {
  private final MembersInjector<LiveTypeUseCase> membersInjector;

  private final Provider<VipApi> vipApiProvider;

  public LiveTypeUseCase_Factory(
      MembersInjector<LiveTypeUseCase> membersInjector,
      Provider<VipApi> vipApiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vipApiProvider != null;
    this.vipApiProvider = vipApiProvider;
  }

  @Override
  public LiveTypeUseCase get() {
    LiveTypeUseCase instance = new LiveTypeUseCase(vipApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LiveTypeUseCase> create(
      MembersInjector<LiveTypeUseCase> membersInjector,
      Provider<VipApi> vipApiProvider) {
    return new LiveTypeUseCase_Factory(membersInjector, vipApiProvider);
  }
}
