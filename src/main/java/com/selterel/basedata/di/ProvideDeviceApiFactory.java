/*
 * Adapts AppModule.provideDeviceApi to Dagger's Factory interface: a DeviceRepository provider and
 * the module are bound at construction, and each get() fetches a repository, passes it to the
 * module and returns the DeviceApi unless it is null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.device.DeviceRepository;
import com.selterel.basedomain.api.DeviceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeviceApi. Each get() takes a DeviceRepository from the provider and calls
 * provideDeviceApi. This class keeps no instance between calls.
 */
public final class ProvideDeviceApiFactory implements Factory<DeviceApi> {
  private final AppModule module;

  /**
   * Queried on every get(), so repository sharing between calls follows this provider's scoping.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Asserts run only with assertions enabled; without them a null module or provider fails later
   * inside get().
   */
  public ProvideDeviceApiFactory(AppModule module,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert deviceRepositoryProvider != null;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public DeviceApi get() {
    DeviceApi provided = module.provideDeviceApi(deviceRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point returning a new factory typed as Factory<DeviceApi>.
   */
  public static Factory<DeviceApi> create(AppModule module,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ProvideDeviceApiFactory(module, deviceRepositoryProvider);
  }
}
