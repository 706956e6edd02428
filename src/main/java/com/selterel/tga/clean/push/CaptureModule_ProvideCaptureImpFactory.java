/*
 * Exposes CaptureModule.provideCaptureImp as a provider. Each get call takes a context and a
 * LiveRoomFlowUseCase from their providers and passes them to the module method. A null result
 * throws NullPointerException instead of being returned. This class keeps no cached instance.
 */
package com.selterel.tga.clean.push;

import android.content.Context;

import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.tga.clean.capture.screen.ScreenCaptureController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CaptureModule_ProvideCaptureImpFactory implements Factory {
  private final CaptureModule module;
  private final Provider<Context> contextProvider;
  private final Provider<LiveRoomFlowUseCase> dependencyProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public CaptureModule_ProvideCaptureImpFactory(
      CaptureModule module,
      Provider<Context> contextProvider,
      Provider<LiveRoomFlowUseCase> dependencyProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Both providers are queried on every call, so the module's captureMode check runs again each
   * time.
   */
  public ScreenCaptureController createInstance() {
    ScreenCaptureController provided =
        module.provideCaptureImp(contextProvider.get(), dependencyProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ScreenCaptureController> create(
      CaptureModule module,
      Provider<Context> contextProvider,
      Provider<LiveRoomFlowUseCase> dependencyProvider) {
    return new CaptureModule_ProvideCaptureImpFactory(module, contextProvider, dependencyProvider);
  }
}
