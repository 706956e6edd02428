/*
 * Returns a new UploadUseCase from each get(). It is built with the ShareApi held by the provider
 * and then passed through the members injector for any injection after construction. create is a
 * static wrapper around the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ShareApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class UploadUseCaseFactory implements Factory<UploadUseCase> {
  private final MembersInjector<UploadUseCase> membersInjector;

  private final Provider<ShareApi> provider;

  public UploadUseCaseFactory(MembersInjector<UploadUseCase> membersInjector, Provider<ShareApi> provider) {
    // These null checks are asserts, active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public UploadUseCase get() {
    return createInstance();
  }

  public UploadUseCase createInstance() {
    UploadUseCase instance = new UploadUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UploadUseCase> create(MembersInjector<UploadUseCase> membersInjector, Provider<ShareApi> provider) {
    return new UploadUseCaseFactory(membersInjector, provider);
  }
}
