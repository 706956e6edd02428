/*
 * Adapts AppModule.provideCaptureApi to Dagger's Factory interface: the constructor binds the
 * module and an UpStreamRepository provider, and each get() fetches one repository, hands it to
 * the module and returns the CaptureApi unless it is null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.UpStreamRepository;
import com.selterel.basedomain.api.CaptureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CaptureApi. Each get() takes a UpStreamRepository from the provider and calls
 * provideCaptureApi, with no caching in this class.
 */
public final class ProvideCaptureApiFactory implements Factory<CaptureApi> {
  private final AppModule module;

  /**
   * Read on every get(), so whether one repository is shared across calls depends on this
   * provider's scope.
   */
  private final Provider<UpStreamRepository> upStreamRepositoryProvider;

  /**
   * Asserts only run with assertions enabled; without them a null argument surfaces later as a
   * NullPointerException in get().
   */
  public ProvideCaptureApiFactory(AppModule module,
      Provider<UpStreamRepository> upStreamRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert upStreamRepositoryProvider != null;
    this.upStreamRepositoryProvider = upStreamRepositoryProvider;
  }

  @Override
  public CaptureApi get() {
    CaptureApi provided = module.provideCaptureApi(upStreamRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point creating a new factory with the given module and provider.
   */
  public static Factory<CaptureApi> create(AppModule module,
      Provider<UpStreamRepository> upStreamRepositoryProvider) {
    return new ProvideCaptureApiFactory(module, upStreamRepositoryProvider);
  }
}
