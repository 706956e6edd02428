/*
 * Dagger factory for the StarkPluDataRepository binding: each get() asks the implementation
 * provider, hands the result to the module's provides method and returns it after a null check.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for StarkPluDataRepository. It obtains a StarkPluDataRepositoryImpl from the provider
 * and passes it through ApiModule.provideStarkPluDataRepository.
 */
public final class ApiModule_ProvideStarkPluDataRepositoryFactory
    implements Factory<StarkPluDataRepository> {
  private final ApiModule module;

  /**
   * Source of the implementation; its scope decides whether get() yields a new or a shared object.
   */
  private final Provider<StarkPluDataRepositoryImpl> starkPluDataRepositoryProvider;

  public ApiModule_ProvideStarkPluDataRepositoryFactory(
      ApiModule module,
      Provider<StarkPluDataRepositoryImpl> starkPluDataRepositoryProvider) {
    // Asserts run only when enabled, so a null provider may be stored and fail at get().
    assert module != null;
    this.module = module;
    assert starkPluDataRepositoryProvider != null;
    this.starkPluDataRepositoryProvider = starkPluDataRepositoryProvider;
  }

  @Override
  public StarkPluDataRepository get() {
    // Both the provider and the module are called on every get(); the factory keeps nothing
    // between calls.
    StarkPluDataRepository provided = module.provideStarkPluDataRepository(
        starkPluDataRepositoryProvider.get());
    // A null result throws here.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator taking the same arguments as the constructor.
   */
  public static Factory<StarkPluDataRepository> create(
      ApiModule module, Provider<StarkPluDataRepositoryImpl> starkPluDataRepositoryProvider) {
    return new ApiModule_ProvideStarkPluDataRepositoryFactory(module, starkPluDataRepositoryProvider);
  }
}
