/*
 * Dagger factory for ChannelUseCase. Each get pulls an InteractApi from the provider, builds a new
 * use case with it, then lets the members injector fill the instance before returning it.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChannelUseCaseFactory implements Factory<ChannelUseCase> {
  private final MembersInjector<ChannelUseCase> membersInjector;

  private final Provider<InteractApi> provider;

  public ChannelUseCaseFactory(MembersInjector<ChannelUseCase> membersInjector, Provider<InteractApi> provider) {
    // Checked only under enabled assertions; a null provider otherwise slips through to the first
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ChannelUseCase get() {
    return createUseCase();
  }

  public ChannelUseCase createUseCase() {
    ChannelUseCase instance = new ChannelUseCase(provider.get());
    // Injection follows construction, so injected members are set only once the constructor has
    // returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChannelUseCase> create(
      MembersInjector<ChannelUseCase> membersInjector, Provider<InteractApi> provider) {
    return new ChannelUseCaseFactory(membersInjector, provider);
  }
}
