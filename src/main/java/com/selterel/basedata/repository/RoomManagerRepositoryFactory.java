/*
 * Holds six providers supplied to the constructor or to the static create(). Each get() obtains
 * one value from five of them, feeds those values to the RoomManagerRepository constructor, and
 * then runs the members injector before returning. Whether two repositories share a dependency
 * depends only on how the corresponding provider is scoped.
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

/**
 * Creates a new RoomManagerRepository each time get() is called; this class does not reuse instances.
 */
public final class RoomManagerRepositoryFactory implements Factory<RoomManagerRepository> {
  /**
   * Runs on each repository after construction to set its member-injected fields and methods.
   */
  private final MembersInjector<RoomManagerRepository> membersInjector;

  /**
   * Source of the HttpClientProvider, the first constructor argument.
   */
  private final Provider<HttpClientProvider> apiProvider;

  /**
   * Source of the EntityMapper, the second constructor argument.
   */
  private final Provider<EntityMapper> entityMapperProvider;

  /**
   * Source of the PrefStore, the third constructor argument.
   */
  private final Provider<PrefStore> prefStoreProvider;

  /**
   * Source of the UserSession, the fourth constructor argument.
   */
  private final Provider<UserSession> userSessionProvider;

  /**
   * Source of the TimingInterceptor, the last constructor argument.
   */
  private final Provider<TimingInterceptor> interceptorProvider;

  public RoomManagerRepositoryFactory(
      MembersInjector<RoomManagerRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Checked only when the JVM runs with assertions enabled. Without them a null provider is
    // accepted and fails later in get() with a NullPointerException.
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

  /**
   * The repository is built inline here rather than through a separate instance method.
   */
  @Override
  public RoomManagerRepository get() {
    // Each of the five providers is called once, matching the RoomManagerRepository constructor's
    // parameter order.
    RoomManagerRepository instance =
        new RoomManagerRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection follows construction, so nothing injected this way is available to the
    // constructor.
    membersInjector.injectMembers(instance);
    // Returned only once injection is done, so no caller ever holds a half-injected repository.
    return instance;
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static Factory<RoomManagerRepository> create(
      MembersInjector<RoomManagerRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Providers are handed on unchanged, and the constructor's asserts are the only checks they
    // get.
    return new RoomManagerRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
