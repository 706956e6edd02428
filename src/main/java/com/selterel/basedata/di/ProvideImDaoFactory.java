/*
 * Exposes AppModule.provideImDao as a Dagger Factory: the module and an ImRepository provider are
 * bound at construction, get() forwards to provide(), and provide() turns one repository per call
 * into an ImDao.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.im.ImRepository;
import com.selterel.basedomain.biz.im.ImDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ImDao via module.provideImDao on every call, fetching the repository each time;
 * nothing is cached.
 */
public final class ProvideImDaoFactory implements Factory {
  private final AppModule module;

  /**
   * Read on each provide(), so whether an ImRepository is shared follows this provider's scoping.
   */
  private final Provider<ImRepository> repositoryProvider;

  /**
   * Asserts apply only with assertions enabled; otherwise a null argument fails inside provide().
   */
  public ProvideImDaoFactory(AppModule module, Provider<ImRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so both paths share one null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public ImDao provide() {
    ImDao instance = module.provideImDao(repositoryProvider.get());
    // A null result throws, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point returning a new factory each call.
   */
  public static Factory<ImDao> create(
      AppModule module, Provider<ImRepository> repositoryProvider) {
    return new ProvideImDaoFactory(module, repositoryProvider);
  }
}
