/*
 * Adapts AppModule.provideParamSigner to a raw Dagger Factory. The untyped get() delegates to
 * provide(), which pulls a RequestSigner from its provider and lets the module build the
 * ParamSigner from it.
 */
package com.selterel.basedata.di;

import com.selterel.basedomain.security.sign.ParamSigner;
import com.selterel.basedomain.security.sign.RequestSigner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ParamSigner by passing requestSignerProvider.get() to module.provideParamSigner on each call;
 * this class caches nothing between calls.
 */
public final class ProvideParamSignerFactory implements Factory {
  private final AppModule module;

  private final Provider<RequestSigner> requestSignerProvider;

  public ProvideParamSignerFactory(AppModule module, Provider<RequestSigner> requestSignerProvider) {
    assert module != null;
    this.module = module;
    assert requestSignerProvider != null;
    this.requestSignerProvider = requestSignerProvider;
  }

  @Override
  public Object get() {
    // Returns Object because the class implements the raw Factory type. Code holding the concrete
    // class can call provide() and skip the cast.
    return provide();
  }

  public ParamSigner provide() {
    ParamSigner instance = module.provideParamSigner(requestSignerProvider.get());
    // A null result throws, so callers never see a null signer.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<ParamSigner> create(
      AppModule module, Provider<RequestSigner> requestSignerProvider) {
    // The raw instance is handed back as Factory<ParamSigner>. This unchecked conversion holds
    // because provide() only ever yields a ParamSigner.
    return new ProvideParamSignerFactory(module, requestSignerProvider);
  }
}
