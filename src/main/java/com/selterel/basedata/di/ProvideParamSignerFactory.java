package com.selterel.basedata.di;

import com.selterel.basedomain.security.sign.ParamSigner;
import com.selterel.basedomain.security.sign.RequestSigner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ParamSigner by passing repositoryProvider.get() to module.provideParamSigner on each call;
 * this class caches nothing between calls.
 */
public final class ProvideParamSignerFactory implements Factory {
  private final AppModule module;

  private final Provider<RequestSigner> repositoryProvider;

  public ProvideParamSignerFactory(AppModule module, Provider<RequestSigner> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ParamSigner provide() {
    ParamSigner instance = module.provideParamSigner(repositoryProvider.get());
    // A null result throws, so callers never see a null signer.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<ParamSigner> create(
      AppModule module, Provider<RequestSigner> repositoryProvider) {
    return new ProvideParamSignerFactory(module, repositoryProvider);
  }
}
