/*
 * Produces the UserDataRepository binding. It takes a UserDataRepositoryImpl from its provider and
 * hands it to ApiModule.provideUserDataRepository, which returns that same object.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.domain.dataresp.UserDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.UserDataRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideUserDataRepositoryFactory implements Factory<UserDataRepository> {
  private final ApiModule module;

  private final Provider<UserDataRepositoryImpl> dataRepositoryProvider;

  public ApiModule_ProvideUserDataRepositoryFactory(
      ApiModule module, Provider<UserDataRepositoryImpl> dataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public UserDataRepository get() {
    // provideUserDataRepository returns its argument, so the null check below fires only if the
    // provider itself yielded null. The exception message then names the module method rather than
    // the provider.
    UserDataRepository provided = module.provideUserDataRepository(dataRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserDataRepository> create(
      ApiModule module, Provider<UserDataRepositoryImpl> dataRepositoryProvider) {
    return new ApiModule_ProvideUserDataRepositoryFactory(module, dataRepositoryProvider);
  }
}
