/*
 * Dagger Factory for ReactDownloadUseCase, combining the hotfix and download use cases, each drawn
 * from its own Provider at every get().
 */
package cn.calvavel.sdk.react.domain.usecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReactDownloadUseCase on each get(), with new use cases from both providers.
 */
public final class ReactDownloadUseCase_Factory implements Factory<ReactDownloadUseCase> {
  private final MembersInjector<ReactDownloadUseCase> membersInjector;

  private final Provider<HotFixUseCase> hotFixUseCaseProvider;

  private final Provider<DownloadFileUseCase> downloadFileUseCaseProvider;

  public ReactDownloadUseCase_Factory(
      MembersInjector<ReactDownloadUseCase> membersInjector,
      Provider<HotFixUseCase> hotFixUseCaseProvider,
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider) {
    // The asserts only fire with Java assertions enabled; otherwise a null Provider surfaces as a
    // NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert hotFixUseCaseProvider != null;
    this.hotFixUseCaseProvider = hotFixUseCaseProvider;
    assert downloadFileUseCaseProvider != null;
    this.downloadFileUseCaseProvider = downloadFileUseCaseProvider;
  }

  @Override
  public ReactDownloadUseCase get() {
    // Whether the two use cases share a repository depends on how the repository Providers behind
    // them are scoped, not on this factory.
    ReactDownloadUseCase instance =
        new ReactDownloadUseCase(hotFixUseCaseProvider.get(), downloadFileUseCaseProvider.get());
    // Member injection comes after the constructor has stored both use cases.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactDownloadUseCase> create(
      MembersInjector<ReactDownloadUseCase> membersInjector,
      Provider<HotFixUseCase> hotFixUseCaseProvider,
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider) {
    return new ReactDownloadUseCase_Factory(
        membersInjector, hotFixUseCaseProvider, downloadFileUseCaseProvider);
  }
}
