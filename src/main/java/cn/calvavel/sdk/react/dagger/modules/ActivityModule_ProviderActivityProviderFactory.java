/*
 * Hands out the ActivityLifecycleProvider held by an ActivityModule, asking the module afresh on
 * each get() call and rejecting a null answer with a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.internal.Factory;

public final class ActivityModule_ProviderActivityProviderFactory implements Factory<ActivityLifecycleProvider> {
  private final ActivityModule module;

  /**
   * The assert rejects a null module only when the JVM runs with assertions enabled.
   */
  public ActivityModule_ProviderActivityProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityLifecycleProvider get() {
    ActivityLifecycleProvider provided = module.providerActivityProvider();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityLifecycleProvider> create(ActivityModule module) {
    return new ActivityModule_ProviderActivityProviderFactory(module);
  }
}
