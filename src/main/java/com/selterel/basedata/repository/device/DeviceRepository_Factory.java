/*
 * Dagger Factory that builds a new DeviceRepository on every get(). It holds one Provider per
 * constructor argument plus a MembersInjector. It pulls a value from each Provider, calls the
 * constructor, then runs member injection on the new instance, and it keeps no instance between
 * calls.
 */
package com.selterel.basedata.repository.device;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final MembersInjector<DeviceRepository> membersInjector;

  private final Provider<HttpClientProvider> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public DeviceRepository_Factory(
      MembersInjector<DeviceRepository> membersInjector,
      Provider<HttpClientProvider> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null Provider is
    // stored and the failure shows up later, at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public DeviceRepository get() {
    return createInstance();
  }

  public DeviceRepository createInstance() {
    // Each Provider's get() is called once per new repository, in the constructor's parameter
    // order; whether the same dependency object comes back each time is decided by that Provider,
    // not here.
    DeviceRepository deviceRepository =
        new DeviceRepository(
            apiClientProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Runs after the constructor, so any injected members are set only once BaseRepository's
    // constructor has finished.
    membersInjector.injectMembers(deviceRepository);
    return deviceRepository;
  }

  /**
   * Static entry point that wraps the six arguments in a new factory; it does no checking beyond
   * the constructor's asserts.
   */
  public static Factory<DeviceRepository> create(
      MembersInjector<DeviceRepository> membersInjector,
      Provider<HttpClientProvider> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new DeviceRepository_Factory(
        membersInjector, apiClientProvider, entityMapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
