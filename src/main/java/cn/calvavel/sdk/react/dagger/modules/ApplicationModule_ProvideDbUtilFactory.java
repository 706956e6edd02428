/*
 * Supplies DbUtils by calling ApplicationModule.provideDbUtil on each get(). That method calls
 * DbUtils.create with the database name and version from ReactConstants, and a null result raises
 * a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.basedomain.xutils.DbUtils;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideDbUtilFactory implements Factory<DbUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDbUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DbUtils get() {
    DbUtils provided = module.provideDbUtil();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DbUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDbUtilFactory(module);
  }
}
