/*
 * Bridges Dagger to AppModule.provideWeekStarApi. Construction only records the module and the
 * WeekStarRepository provider, and each get() fetches a repository and passes it to the module, so
 * building happens only on request.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.WeekStarRepository;
import com.selterel.basedomain.api.WeekStarApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WeekStarApi. Each get() takes a WeekStarRepository from the provider and
 * calls provideWeekStarApi. This class keeps no instance between calls.
 */
public final class ProvideWeekStarApiFactory implements Factory<WeekStarApi> {
  private final AppModule module;

  /**
   * Asked once per get(). Whether the repository is reused across calls is decided by this
   * provider.
   */
  private final Provider<WeekStarRepository> repositoryProvider;

  public ProvideWeekStarApiFactory(AppModule module,
      Provider<WeekStarRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WeekStarApi get() {
    // The repository is obtained first, so if that provider throws, provideWeekStarApi never runs.
    WeekStarApi provided = module.provideWeekStarApi(repositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WeekStarApi> create(AppModule module,
      Provider<WeekStarRepository> repositoryProvider) {
    return new ProvideWeekStarApiFactory(module, repositoryProvider);
  }
}
