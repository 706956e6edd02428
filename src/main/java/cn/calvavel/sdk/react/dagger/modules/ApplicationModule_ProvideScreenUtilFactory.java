/*
 * Supplies the DensityUtil helper through ApplicationModule.provideScreenUtil, which initialises
 * the singleton from the application context when it is not yet set. get() repeats that call each
 * time and throws NullPointerException if the result is still null.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.utils.span.DensityUtil;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideScreenUtilFactory implements Factory<DensityUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideScreenUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DensityUtil get() {
    DensityUtil provided = module.provideScreenUtil();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DensityUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideScreenUtilFactory(module);
  }
}
