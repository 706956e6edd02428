/*
 * Dagger Factory that creates a new UserRepository on every get(). It fetches the
 * SpecialUserDataSources and the five base dependencies from their Providers, calls the
 * constructor, then runs the MembersInjector on the result. Each call therefore yields a
 * repository with its own empty recentRequests map.
 */
package com.selterel.basedata.repository.user;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSources;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final MembersInjector<UserRepository> membersInjector;

  /**
   * Supplies the data source holder that goes in as the constructor's first argument, ahead of the
   * base dependencies.
   */
  private final Provider<SpecialUserDataSources> specialUserSourceProvider;

  private final Provider<HttpClientProvider> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public UserRepository_Factory(
      MembersInjector<UserRepository> membersInjector,
      Provider<SpecialUserDataSources> specialUserSourceProvider,
      Provider<HttpClientProvider> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts take effect only when JVM assertions are enabled; without them a null Provider
    // is stored and the failure surfaces at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert specialUserSourceProvider != null;
    this.specialUserSourceProvider = specialUserSourceProvider;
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
  public UserRepository get() {
    return createInstance();
  }

  public UserRepository createInstance() {
    // Provider values are requested in constructor parameter order on every call; whether they are
    // shared objects depends on each Provider's own scoping.
    UserRepository userRepository =
        new UserRepository(
            specialUserSourceProvider.get(),
            apiClientProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection comes last, so the constructor body cannot rely on anything it sets.
    membersInjector.injectMembers(userRepository);
    return userRepository;
  }

  /**
   * Static entry point that takes the same seven arguments, in the same order, as the constructor
   * and wraps them in a new factory.
   */
  public static Factory<UserRepository> create(
      MembersInjector<UserRepository> membersInjector,
      Provider<SpecialUserDataSources> specialUserSourceProvider,
      Provider<HttpClientProvider> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new UserRepository_Factory(
        membersInjector, specialUserSourceProvider, apiClientProvider, entityMapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
