/*
 * Dagger Factory for DownloadFileUseCase. It takes the repository from its Provider anew on every
 * get() and injects members into each fresh instance.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DownloadFileUseCase on each get(), then runs member injection on it.
 */
public final class DownloadFileUseCase_Factory implements Factory<DownloadFileUseCase> {
  private final MembersInjector<DownloadFileUseCase> membersInjector;

  private final Provider<StarkPluDataRepository> repositoryProvider;

  public DownloadFileUseCase_Factory(
      MembersInjector<DownloadFileUseCase> membersInjector, Provider<StarkPluDataRepository> repositoryProvider) {
    // These asserts guard the wiring only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadFileUseCase get() {
    DownloadFileUseCase instance = new DownloadFileUseCase(repositoryProvider.get());
    // Member injection follows the constructor, so injected members can rely on the repository
    // being set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static constructor used by the component; each call yields an independent factory.
   */
  public static Factory<DownloadFileUseCase> create(
      MembersInjector<DownloadFileUseCase> membersInjector, Provider<StarkPluDataRepository> repositoryProvider) {
    return new DownloadFileUseCase_Factory(membersInjector, repositoryProvider);
  }
}
