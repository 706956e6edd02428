/*
 * Builds UserDataRepository2 objects for Dagger. get calls newInstance, which reads the five
 * BaseRepository dependencies and the LoginManager from their Providers, passes them to the
 * constructor in that order, and then applies member injection to the result. Nothing is cached,
 * so each get produces a separate repository with fresh Provider lookups.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.login.LoginManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataRepositoryFactory implements Factory<UserDataRepository2> {
  /**
   * Injects any annotated members of UserDataRepository2 once the object exists; newInstance
   * applies it to every instance it creates.
   */
  private final MembersInjector<UserDataRepository2> userRepositoryMembers;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  /**
   * Supplies the LoginManager that the repository uses for OAuth authorization.
   */
  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Each assert rejects a null argument, but only when assertions are enabled at run time. With
   * them off, a null is stored and shows up as a NullPointerException on the first get.
   */
  public UserDataRepositoryFactory(
      MembersInjector<UserDataRepository2> userRepositoryMembers,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider,
      Provider<LoginManager> loginManagerProvider) {
    assert userRepositoryMembers != null;
    this.userRepositoryMembers = userRepositoryMembers;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override 
  public UserDataRepository2 get() {  
    return newInstance();
  }

  public UserDataRepository2 newInstance() {
    // The argument order mirrors the UserDataRepository2 constructor, with LoginManager last. In
    // RoomRepositoryFactory the extra dependency comes first instead.
    UserDataRepository2 instance = new UserDataRepository2(
        apiProvider.get(), mapperProvider.get(), prefStoreProvider.get(), userSessionProvider.get(), interceptorProvider.get(), loginManagerProvider.get());
    // Member injection runs only after the constructor returns, so injected members are still
    // unset while the constructors run.
    userRepositoryMembers.injectMembers(instance);
    return instance;
  }

  /**
   * A static factory method equivalent to the constructor. Callers receive the object typed as
   * Factory.
   */
  public static Factory<UserDataRepository2> create(
      MembersInjector<UserDataRepository2> userRepositoryMembers,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new UserDataRepositoryFactory(
        userRepositoryMembers, 
        apiProvider, 
        mapperProvider, 
        prefStoreProvider, 
        userSessionProvider, 
        interceptorProvider, 
        loginManagerProvider);
  }
}
