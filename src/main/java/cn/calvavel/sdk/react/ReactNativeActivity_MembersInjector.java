/*
 * Fills ReactNativeActivity's injectable fields for Dagger. Base ReactActivity members are
 * injected first through supertypeInjector, then reactDependencies and options, each taken from
 * its Provider when injectMembers runs. create is a static factory that forwards its arguments to
 * the constructor.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeActivity_MembersInjector implements MembersInjector<ReactNativeActivity> {
  private final MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector;
  private final Provider<ReactDependencies> reactDependenciesProvider;
  private final Provider<ReactOption> optionsProvider;

  public ReactNativeActivity_MembersInjector(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    // The asserts take effect only with Java assertions enabled; without them a null provider is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reactDependenciesProvider != null;
    this.reactDependenciesProvider = reactDependenciesProvider;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public void injectMembers(ReactNativeActivity instance) {
    // Rejects a null target before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the two fields declared on ReactNativeActivity.
    supertypeInjector.injectMembers(instance);
    instance.reactDependencies = reactDependenciesProvider.get();
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactNativeActivity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    return new ReactNativeActivity_MembersInjector(
        supertypeInjector, reactDependenciesProvider, optionsProvider);
  }
}
