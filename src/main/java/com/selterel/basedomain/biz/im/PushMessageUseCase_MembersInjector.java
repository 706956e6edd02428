/*
 * Fills the field-injected members of a PushMessageUseCase. The parent injector handles the
 * members that CompositeUseCase declares, then pushRepository is set from its provider. A null
 * instance is rejected with a NullPointerException before anything is injected.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.im.PushMessageUseCase.PushMessageCallback;
import com.selterel.basedomain.biz.im.PushMessageUseCase.PushMessageParams;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushMessageUseCase_MembersInjector implements MembersInjector<PushMessageUseCase> {
  private final MembersInjector<CompositeUseCase<PushMessageParams, PushMessageCallback>> parentMembersInjector;

  private final Provider<PushMessageStore> pushRepositoryProvider;

  public PushMessageUseCase_MembersInjector(
      MembersInjector<CompositeUseCase<PushMessageParams, PushMessageCallback>> parentMembersInjector,
      Provider<PushMessageStore> pushRepositoryProvider) {
    // Like the check below, this runs only when Java assertions are enabled.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert pushRepositoryProvider != null;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  @Override
  public void injectMembers(PushMessageUseCase instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected first, so the superclass's members are set before this class's
    // own field.
    parentMembersInjector.injectMembers(instance);
    // Calls get() for each injection; whether instances share one store depends on the provider's
    // scope.
    instance.pushRepository = pushRepositoryProvider.get();
  }

  public static MembersInjector<PushMessageUseCase> create(
      MembersInjector<CompositeUseCase<PushMessageParams, PushMessageCallback>> parentMembersInjector,
      Provider<PushMessageStore> pushRepositoryProvider) {
    return new PushMessageUseCase_MembersInjector(parentMembersInjector, pushRepositoryProvider);
  }
}
