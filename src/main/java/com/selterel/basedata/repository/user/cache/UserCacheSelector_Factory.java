/*
 * Dagger Factory that builds a UserCacheSelector with its no-argument constructor, then fills its
 * four Lazy cache fields through the MembersInjector. Every get() yields a new selector with its
 * own Lazy wrappers.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserCacheSelector_Factory implements Factory<UserCacheSelector> {
  private final MembersInjector<UserCacheSelector> membersInjector;

  public UserCacheSelector_Factory(MembersInjector<UserCacheSelector> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserCacheSelector get() {
    return createInstance();
  }

  public UserCacheSelector createInstance() {
    UserCacheSelector userCacheSelector = new UserCacheSelector();
    // Without this step the Lazy fields stay null, and getCache throws NullPointerException for
    // the three injected types.
    membersInjector.injectMembers(userCacheSelector);
    return userCacheSelector;
  }

  public static Factory<UserCacheSelector> create(MembersInjector<UserCacheSelector> membersInjector) {
    return new UserCacheSelector_Factory(membersInjector);
  }
}
