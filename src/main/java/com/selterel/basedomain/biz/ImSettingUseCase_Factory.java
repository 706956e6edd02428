/*
 * Supplies ImSettingUseCase instances: get() builds one from an ImApi taken from imApiProvider,
 * then lets membersInjector fill its injectable fields before returning it. create() wraps the
 * constructor, whose asserts reject null arguments only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ImApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class ImSettingUseCase_Factory implements Factory<ImSettingUseCase> {
  private final MembersInjector<ImSettingUseCase> membersInjector;

  private final Provider<ImApi> imApiProvider;

  public ImSettingUseCase_Factory(
      MembersInjector<ImSettingUseCase> membersInjector,
      Provider<ImApi> imApiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imApiProvider != null;
    this.imApiProvider = imApiProvider;
  }

  @Override
  public ImSettingUseCase get() {
    ImSettingUseCase instance = new ImSettingUseCase(imApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImSettingUseCase> create(
      MembersInjector<ImSettingUseCase> membersInjector,
      Provider<ImApi> imApiProvider) {
    return new ImSettingUseCase_Factory(membersInjector, imApiProvider);
  }
}
