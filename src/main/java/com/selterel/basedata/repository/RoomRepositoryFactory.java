/*
 * Assembles RoomRepository objects for Dagger from six Providers and a MembersInjector. get
 * delegates to newInstance, which pulls one value from each Provider and passes them to the
 * constructor in its declared order. It then runs member injection on the finished object. The
 * factory keeps no instance, so each get call builds a new RoomRepository.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.security.sign.ParamSigner;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomRepositoryFactory implements Factory<RoomRepository> {
  /**
   * Injects any annotated members of the repository. It can only run once the constructor has
   * produced the instance.
   */
  private final MembersInjector<RoomRepository> membersInjector;

  private final Provider<ParamSigner> paramSignerProvider;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  /**
   * The asserts check for null Providers only when the JVM runs with assertions enabled. With them
   * off, a null is stored and fails later with a NullPointerException inside newInstance.
   */
  public RoomRepositoryFactory(
      MembersInjector<RoomRepository> membersInjector,
      Provider<ParamSigner> paramSignerProvider,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert paramSignerProvider != null;
    this.paramSignerProvider = paramSignerProvider;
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
  }

  @Override
  public RoomRepository get() {
    return newInstance();
  }

  public RoomRepository newInstance() {
    // The argument order must match the RoomRepository constructor: ParamSigner first, then the
    // five dependencies that go on to BaseRepository. Each Provider.get runs once per instance.
    RoomRepository instance =
        new RoomRepository(
            paramSignerProvider.get(),
            apiProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection happens after the constructor returns. Injected members are therefore not
    // yet set while the constructor and BaseRepository's constructor run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * A static entry point equivalent to the constructor. It returns the object typed as Factory.
   */
  public static Factory<RoomRepository> create(
      MembersInjector<RoomRepository> membersInjector,
      Provider<ParamSigner> paramSignerProvider,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new RoomRepositoryFactory(
        membersInjector,
        paramSignerProvider,
        apiProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
