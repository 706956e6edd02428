/*
 * Dagger factory that assembles an ImDataManager from five use case providers, then applies
 * members injection. get asks each provider once per call and passes the results in the
 * constructor's parameter order, so every call yields a new manager. Whether the use cases inside
 * are shared depends on the providers' scopes.
 */
package com.selterel.basedomain.biz.im;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImDataManagerFactory implements Factory<ImDataManager> {

  private final MembersInjector<ImDataManager> membersInjector;

  /**
   * There is one provider per constructor argument, kept in the same order as the ImDataManager
   * constructor.
   */
  private final Provider<SenderSyncUseCase> senderUseCaseProvider;

  private final Provider<ImDataSyncUseCase> historyUseCaseProvider;

  private final Provider<ImUserDataUseCase> userDataUseCaseProvider;

  private final Provider<OfflineMsgUseCase> offlineMsgUseCaseProvider;

  private final Provider<ContactIdUseCase> contactIdUseCaseProvider;

  public ImDataManagerFactory(
      MembersInjector<ImDataManager> membersInjector,
      Provider<SenderSyncUseCase> senderUseCaseProvider,
      Provider<ImDataSyncUseCase> historyUseCaseProvider,
      Provider<ImUserDataUseCase> userDataUseCaseProvider,
      Provider<OfflineMsgUseCase> offlineMsgUseCaseProvider,
      Provider<ContactIdUseCase> contactIdUseCaseProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails with a NullPointerException when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert senderUseCaseProvider != null;
    this.senderUseCaseProvider = senderUseCaseProvider;
    assert historyUseCaseProvider != null;
    this.historyUseCaseProvider = historyUseCaseProvider;
    assert userDataUseCaseProvider != null;
    this.userDataUseCaseProvider = userDataUseCaseProvider;
    assert offlineMsgUseCaseProvider != null;
    this.offlineMsgUseCaseProvider = offlineMsgUseCaseProvider;
    assert contactIdUseCaseProvider != null;
    this.contactIdUseCaseProvider = contactIdUseCaseProvider;
  }

  @Override
  public ImDataManager get() {
    // Providers are called left to right as listed, so any side effects of building the use cases
    // happen in this order.
    ImDataManager instance =
        new ImDataManager(
            senderUseCaseProvider.get(),
            historyUseCaseProvider.get(),
            userDataUseCaseProvider.get(),
            offlineMsgUseCaseProvider.get(),
            contactIdUseCaseProvider.get());
    // Members injection runs only after the manager has been fully constructed.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor.
   */
  public static Factory<ImDataManager> create(
      MembersInjector<ImDataManager> membersInjector,
      Provider<SenderSyncUseCase> senderUseCaseProvider,
      Provider<ImDataSyncUseCase> historyUseCaseProvider,
      Provider<ImUserDataUseCase> userDataUseCaseProvider,
      Provider<OfflineMsgUseCase> offlineMsgUseCaseProvider,
      Provider<ContactIdUseCase> contactIdUseCaseProvider) {
    return new ImDataManagerFactory(
        membersInjector,
        senderUseCaseProvider,
        historyUseCaseProvider,
        userDataUseCaseProvider,
        offlineMsgUseCaseProvider,
        contactIdUseCaseProvider);
  }
}
