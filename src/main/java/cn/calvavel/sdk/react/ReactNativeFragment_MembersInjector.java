/*
 * Fills the injectable fields of a ReactNativeFragment in a fixed order. First the ReactFragment
 * members go through the supertype injector, then options gets a fresh optionsProvider.get()
 * value. create builds a new injector from the two collaborators.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeFragment_MembersInjector implements MembersInjector<ReactNativeFragment> {
  private final MembersInjector<ReactFragment<CommonFragmentComponent>>
      supertypeInjector;
  private final Provider<ReactOption> optionsProvider;

  public ReactNativeFragment_MembersInjector(
      MembersInjector<ReactFragment<CommonFragmentComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored and fails on first
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public void injectMembers(ReactNativeFragment instance) {
    // A null target fails at once with NullPointerException instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactNativeFragment> create(
      MembersInjector<ReactFragment<CommonFragmentComponent>> supertypeInjector, 
      Provider<ReactOption> optionsProvider) {
    return new ReactNativeFragment_MembersInjector(supertypeInjector, optionsProvider);
  }
}
