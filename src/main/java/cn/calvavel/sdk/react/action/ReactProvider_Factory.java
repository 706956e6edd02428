/*
 * Creates a ReactProvider on each get() call from the current ReactEventObserverAction, then runs
 * membersInjector on it. The constructor calls registerActions, so actions are registered before
 * member injection, and registerActions can rely only on the constructor argument.
 */
package cn.calvavel.sdk.react.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactProvider_Factory implements Factory<ReactProvider> {
  private final MembersInjector<ReactProvider> membersInjector;
  private final Provider<ReactEventObserverAction> reactEventObserverActionProvider;

  public ReactProvider_Factory(
      MembersInjector<ReactProvider> membersInjector,
      Provider<ReactEventObserverAction> reactEventObserverActionProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert reactEventObserverActionProvider != null;
    this.reactEventObserverActionProvider = reactEventObserverActionProvider;
  }

  @Override
  public ReactProvider get() {  
    // Each call asks the provider again, so whether providers share one observer depends on how
    // that provider is bound.
    ReactProvider instance = new ReactProvider(reactEventObserverActionProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactProvider> create(
      MembersInjector<ReactProvider> membersInjector,
      Provider<ReactEventObserverAction> reactEventObserverActionProvider) {  
    return new ReactProvider_Factory(membersInjector, reactEventObserverActionProvider);
  }
}
