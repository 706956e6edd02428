/*
 * Creates a new ReactEventObserverAction on every get() call, then lets membersInjector fill its
 * injectable members, so the returned instance is already injected. Separate get() calls give
 * separate subscriber lists. The assert runs only with Java assertions enabled.
 */
package cn.calvavel.sdk.react.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactEventObserverAction_Factory implements Factory<ReactEventObserverAction> {
  private final MembersInjector<ReactEventObserverAction> membersInjector;

  public ReactEventObserverAction_Factory(MembersInjector<ReactEventObserverAction> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReactEventObserverAction get() {  
    ReactEventObserverAction instance = new ReactEventObserverAction();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactEventObserverAction> create(MembersInjector<ReactEventObserverAction> membersInjector) {  
    return new ReactEventObserverAction_Factory(membersInjector);
  }
}
