/*
 * Dagger factory that hands injection the module's activity as a Context, checking it for null.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Factory for the Context returned by ActivityModule.provideContext(). Every get() calls the
 * module again.
 */
public final class ActivityModule_ProvideContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null context throws at injection time.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator, same as the constructor.
   */
  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }
}
