package com.selterel.basedata.di;

import com.selterel.basedata.repository.CleanupRepository;
import com.selterel.basedomain.api.CaptureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CaptureApi. Each get() takes a CleanupRepository from the provider and calls
 * provideCaptureApi, with no caching in this class.
 */
public final class ProvideCaptureApiFactory implements Factory<CaptureApi> {
  private final AppModule module;

  private final Provider<CleanupRepository> cleanupRepositoryProvider;

  public ProvideCaptureApiFactory(AppModule module,
      Provider<CleanupRepository> cleanupRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert cleanupRepositoryProvider != null;
    this.cleanupRepositoryProvider = cleanupRepositoryProvider;
  }

  @Override
  public CaptureApi get() {
    CaptureApi provided = module.provideCaptureApi(cleanupRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CaptureApi> create(AppModule module,
      Provider<CleanupRepository> cleanupRepositoryProvider) {
    return new ProvideCaptureApiFactory(module, cleanupRepositoryProvider);
  }
}
