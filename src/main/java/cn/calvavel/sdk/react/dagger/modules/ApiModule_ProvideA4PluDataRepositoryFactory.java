/*
 * Dagger factory for the A4PluDataRepository binding. Each get() takes a value from the
 * implementation provider, passes it through the module's provides method and refuses a null
 * result.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for A4PluDataRepository. It obtains an A4PluDataRepositoryImpl from the provider and
 * passes it to ApiModule.provideA4PluDataRepository.
 */
public final class ApiModule_ProvideA4PluDataRepositoryFactory implements Factory<A4PluDataRepository> {
  private final ApiModule module;

  /**
   * Supplies the implementation; whether get() returns a new or a shared instance depends on how
   * that provider is scoped.
   */
  private final Provider<A4PluDataRepositoryImpl> a4PluDataRepositoryProvider;

  public ApiModule_ProvideA4PluDataRepositoryFactory(
      ApiModule module,
      Provider<A4PluDataRepositoryImpl> a4PluDataRepositoryProvider) {
    // These asserts run only with assertions enabled. Without them, a null is stored and fails on
    // the first get().
    assert module != null;
    this.module = module;
    assert a4PluDataRepositoryProvider != null;
    this.a4PluDataRepositoryProvider = a4PluDataRepositoryProvider;
  }

  @Override
  public A4PluDataRepository get() {
    // The provider is asked on every call, never once at construction.
    A4PluDataRepository provided = module.provideA4PluDataRepository(
        a4PluDataRepositoryProvider.get());
    // A null result throws here, so injection never receives null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator with the same arguments and checks as the constructor.
   */
  public static Factory<A4PluDataRepository>
      create(ApiModule module, Provider<A4PluDataRepositoryImpl> a4PluDataRepositoryProvider) {
    return new ApiModule_ProvideA4PluDataRepositoryFactory(module, a4PluDataRepositoryProvider);
  }
}
