/*
 * Dagger factory that builds a PushMessageStore with its no-argument constructor and then injects
 * its fields, so dbUtils is set only after injectMembers has run on each new instance.
 */
package com.selterel.basedomain.biz.im;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PushMessageStoreFactory implements Factory<PushMessageStore> {

  private final MembersInjector<PushMessageStore> membersInjector;

  public PushMessageStoreFactory(MembersInjector<PushMessageStore> membersInjector) {
    // This null check takes effect only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PushMessageStore get() {
    PushMessageStore instance = new PushMessageStore();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PushMessageStore> create(
      MembersInjector<PushMessageStore> membersInjector) {
    return new PushMessageStoreFactory(membersInjector);
  }
}
