/*
 * Dagger Factory that turns FragmentModule.provideContext() into a Provider<Context> and refuses a
 * null result.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Factory for the Context returned by FragmentModule.provideContext(). Every get() calls the
 * module again.
 */
public final class FragmentModule_ProvideContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvideContextFactory(FragmentModule module) {
    // The assert only checks when Java assertions are enabled; otherwise a null module fails on
    // the first get().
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
   * Static entry point; each call returns a new, unshared factory.
   */
  public static Factory<Context> create(FragmentModule module) {
    return new FragmentModule_ProvideContextFactory(module);
  }
}
