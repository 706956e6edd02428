/*
 * Builds a MessageDataSourceSelector in two steps, the empty constructor and then member injection
 * of its two Lazy sources, and each get() returns a new selector.
 */
package com.selterel.basedata.repository.message;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MessageDataSourceSelectorFactory implements Factory<MessageDataSourceSelector> {
  private final MembersInjector<MessageDataSourceSelector> membersInjector;

  public MessageDataSourceSelectorFactory(
      MembersInjector<MessageDataSourceSelector> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageDataSourceSelector get() {
    MessageDataSourceSelector instance = new MessageDataSourceSelector();

    // Without this step both sources stay null and selectSource throws NullPointerException.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageDataSourceSelector> create(
      MembersInjector<MessageDataSourceSelector> membersInjector) {
    return new MessageDataSourceSelectorFactory(membersInjector);
  }
}
