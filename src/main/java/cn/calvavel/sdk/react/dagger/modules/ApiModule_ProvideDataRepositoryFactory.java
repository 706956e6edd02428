/*
 * Produces the DataRepository binding by taking a DataRepositoryImpl from its provider and passing
 * it through ApiModule.provideDataRepository, which returns that same object.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.domain.dataresp.DataRepository;
import cn.calvavel.sdk.react.domain.dataresp.DataRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final ApiModule module;

  private final Provider<DataRepositoryImpl> dataRepositoryProvider;

  public ApiModule_ProvideDataRepositoryFactory(
      ApiModule module, Provider<DataRepositoryImpl> dataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public DataRepository get() {
    // The implementation is fetched before the module is called. Any failure while building
    // DataRepositoryImpl surfaces here, ahead of the null check on the module's result.
    DataRepository provided = module.provideDataRepository(dataRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataRepository> create(
      ApiModule module, Provider<DataRepositoryImpl> dataRepositoryProvider) {
    return new ApiModule_ProvideDataRepositoryFactory(module, dataRepositoryProvider);
  }
}
