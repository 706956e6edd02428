/*
 * Hands out the FragmentLifecycleProvider held by a FragmentModule. It asks the module afresh on
 * each get() call and turns a null answer into a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.internal.Factory;

public final class FragmentModule_ProviderFragmentProviderFactory
    implements Factory<FragmentLifecycleProvider> {
  private final FragmentModule module;

  /**
   * The assert rejects a null module only when the JVM runs with assertions enabled.
   */
  public FragmentModule_ProviderFragmentProviderFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentLifecycleProvider get() {
    FragmentLifecycleProvider provided = module.providerFragmentProvider();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentLifecycleProvider> create(FragmentModule module) {
    return new FragmentModule_ProviderFragmentProviderFactory(module);
  }
}
