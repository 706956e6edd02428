/*
 * Dagger factory that returns the module's OkHttpManager on each get() and rejects null.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.tga.network.OkHttpManager;

import dagger.internal.Factory;

/**
 * Factory for the instance returned by OkHttpManager.getInstance(). The factory adds no caching of
 * its own.
 */
public final class ApplicationModule_ProvideOkHttpManagerFactory implements Factory<OkHttpManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpManagerFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpManager get() {
    OkHttpManager provided = module.provideOkHttpManager();
    // A null instance throws at injection rather than at first use.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator, same as the constructor.
   */
  public static Factory<OkHttpManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOkHttpManagerFactory(module);
  }
}
