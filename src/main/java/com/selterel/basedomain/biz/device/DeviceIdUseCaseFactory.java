/*
 * Dagger factory for DeviceIdUseCase. get takes a DeviceApi from the provider, constructs the use
 * case with it, then runs the members injector on the instance, so member injection follows
 * construction. create is the static way to build this factory.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.DeviceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdUseCaseFactory implements Factory<DeviceIdUseCase> {
  private final MembersInjector<DeviceIdUseCase> membersInjector;
  private final Provider<DeviceApi> provider;

  public DeviceIdUseCaseFactory(MembersInjector<DeviceIdUseCase> membersInjector, Provider<DeviceApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DeviceIdUseCase get() {  
    // A new use case is created on each call.
    DeviceIdUseCase useCase = new DeviceIdUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<DeviceIdUseCase> create(MembersInjector<DeviceIdUseCase> membersInjector, Provider<DeviceApi> provider) {  
    return new DeviceIdUseCaseFactory(membersInjector, provider);
  }
}
