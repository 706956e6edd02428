/*
 * Fills the injectable fields of a ReactNativeDialogFragment. The parent class's members are
 * injected first through the supertype injector, then options is set from a fresh
 * optionsProvider.get() call. create is the static entry point that pairs the two collaborators
 * into a new injector.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactDialogFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeDialogFragment_MembersInjector implements MembersInjector<ReactNativeDialogFragment> {
  private final MembersInjector<ReactDialogFragment<CommonFragmentComponent>>
      supertypeInjector;
  private final Provider<ReactOption> optionsProvider;

  public ReactNativeDialogFragment_MembersInjector(
      MembersInjector<ReactDialogFragment<CommonFragmentComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider) {
    // Both asserts run only when Java assertions are enabled, so without them a null argument is
    // stored and fails later on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public void injectMembers(ReactNativeDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactNativeDialogFragment> create(
      MembersInjector<ReactDialogFragment<CommonFragmentComponent>> supertypeInjector, 
      Provider<ReactOption> optionsProvider) {
    return new ReactNativeDialogFragment_MembersInjector(supertypeInjector, optionsProvider);
  }
}
