/*
 * Adapts AppModule.provideUserTypeApi for Dagger. Each get() first obtains a UserRepository and
 * then passes it to the module, so this class only orders the two calls and enforces a non-null
 * result.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.UserRepository;
import com.selterel.basedomain.api.UserTypeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserTypeApi. Each get() takes a UserRepository from the provider and calls
 * provideUserTypeApi, caching nothing itself.
 */
public final class ProvideUserTypeApiFactory implements Factory<UserTypeApi> {
  private final AppModule module;

  /**
   * Despite its short name, this supplies a UserRepository, read once per get().
   */
  private final Provider<UserRepository> userProvider;

  public ProvideUserTypeApiFactory(AppModule module,
      Provider<UserRepository> userProvider) {
    assert module != null;
    this.module = module;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public UserTypeApi get() {
    // A failure in userProvider.get() propagates before provideUserTypeApi runs.
    UserTypeApi provided = module.provideUserTypeApi(userProvider.get());
    // A null result throws NullPointerException, since the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserTypeApi> create(AppModule module,
      Provider<UserRepository> userProvider) {
    return new ProvideUserTypeApiFactory(module, userProvider);
  }
}
