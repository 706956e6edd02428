package cn.calvavel.sdk.react.dagger.modules;

import com.trello.rxlifecycle.a_2;

import dagger.internal.Factory;

/**
 * Factory that returns ActivityModule.providerActivityProvider(). It keeps nothing, so each get()
 * calls the module again.
 */
public final class ActivityModule_ProviderActivityProviderFactory implements Factory<a_2> {
  private final ActivityModule module;

  public ActivityModule_ProviderActivityProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public a_2 get() {
    a_2 provided = module.providerActivityProvider();
    // A null from the module throws here instead of reaching the injected field.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<a_2> create(ActivityModule module) {
    return new ActivityModule_ProviderActivityProviderFactory(module);
  }
}
