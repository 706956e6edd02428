/*
 * Builds a new BirthdayDanmakuController on every get(), taking a presenter from the provider each
 * time. create() only wraps the provider.
 */
package com.selterel.tga.clean.view.birthday;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayDanmakuController_Factory implements Factory<BirthdayDanmakuController> {
  private final Provider<BirthdayMessagePresenter> presenterProvider;

  public BirthdayDanmakuController_Factory(Provider<BirthdayMessagePresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled. Otherwise a null provider fails only
    // when get() is called.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BirthdayDanmakuController get() {
    return new BirthdayDanmakuController(
        presenterProvider.get());
  }

  public static Factory<BirthdayDanmakuController> create(Provider<BirthdayMessagePresenter> presenterProvider) {
    return new BirthdayDanmakuController_Factory(presenterProvider);
  }
}
