package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.im.ImDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new IMController from whatever the two providers return at that moment.
 */
public final class IMController_Factory implements Factory<IMController> {
  private final Provider<ImDao> imInteractorProvider;
  private final Provider<UserSession> loginManagerProvider;

  public IMController_Factory(
      Provider<ImDao> imInteractorProvider, Provider<UserSession> loginManagerProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later in get().
    assert imInteractorProvider != null;
    this.imInteractorProvider = imInteractorProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public IMController get() {
    return new IMController(imInteractorProvider.get(), loginManagerProvider.get());
  }

  public static Factory<IMController> create(
      Provider<ImDao> imInteractorProvider, Provider<UserSession> loginManagerProvider) {
    return new IMController_Factory(imInteractorProvider, loginManagerProvider);
  }
}
