/*
 * Supplies BirthdayRepository instances for Dagger in two steps. Each get first constructs a
 * repository from five freshly requested provider values, then hands the finished object to the
 * members injector for field and method injection. The injector step has to come last, because it
 * works on an instance that already exists. The static create method only wraps its six arguments
 * in a new factory.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayRepositoryFactory implements Factory<BirthdayRepository> {
  /**
   * Applied to every instance after construction. It is stored once and shared by all get calls.
   */
  private final MembersInjector<BirthdayRepository> membersInjector;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public BirthdayRepositoryFactory(
      MembersInjector<BirthdayRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // The null checks run only with assertions enabled at runtime. Otherwise a null is kept, and
    // the failure shows up on the first get instead of here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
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
  public BirthdayRepository get() {
    BirthdayRepository instance =
        new BirthdayRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Runs after the constructor has already created the BirthdayService field. injectMembers
    // needs the completed object, so these two steps cannot swap places.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BirthdayRepository> create(
      MembersInjector<BirthdayRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new BirthdayRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
