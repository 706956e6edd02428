/*
 * Fills the four package-private Lazy fields of UserCacheSelector from four Providers of
 * UserCache. Each Provider is wrapped by DoubleCheck.lazy, so a selector calls it at most once and
 * then reuses the result. The Providers are told apart only by position, which must match the
 * field order: special, roomManager, superManager, guard.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCacheSelector_MembersInjector implements MembersInjector<UserCacheSelector> {
  private final Provider<UserCache> specialUserCacheProvider;

  private final Provider<UserCache> roomManagerCacheProvider;

  private final Provider<UserCache> superManagerCacheProvider;

  private final Provider<UserCache> guardUserCacheProvider;

  public UserCacheSelector_MembersInjector(
      Provider<UserCache> specialUserCacheProvider,
      Provider<UserCache> roomManagerCacheProvider,
      Provider<UserCache> superManagerCacheProvider,
      Provider<UserCache> guardUserCacheProvider) {
    assert specialUserCacheProvider != null;
    this.specialUserCacheProvider = specialUserCacheProvider;
    assert roomManagerCacheProvider != null;
    this.roomManagerCacheProvider = roomManagerCacheProvider;
    assert superManagerCacheProvider != null;
    this.superManagerCacheProvider = superManagerCacheProvider;
    assert guardUserCacheProvider != null;
    this.guardUserCacheProvider = guardUserCacheProvider;
  }

  @Override
  public void injectMembers(UserCacheSelector instance) {
    // Fails fast with an explicit message instead of a bare NullPointerException on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call creates new Lazy wrappers, so injecting the same selector twice discards any
    // caches already obtained through the old wrappers.
    instance.specialUserCacheProvider = dagger.internal.DoubleCheck.lazy(specialUserCacheProvider);
    instance.roomManagerCacheProvider = dagger.internal.DoubleCheck.lazy(roomManagerCacheProvider);
    instance.superManagerCacheProvider = dagger.internal.DoubleCheck.lazy(superManagerCacheProvider);
    instance.guardUserCacheProvider = dagger.internal.DoubleCheck.lazy(guardUserCacheProvider);
  }

  /**
   * All four arguments have the type Provider<UserCache>, so swapping two of them still compiles
   * but routes the wrong cache to a user type.
   */
  public static MembersInjector<UserCacheSelector> create(
      Provider<UserCache> specialUserCacheProvider,
      Provider<UserCache> roomManagerCacheProvider,
      Provider<UserCache> superManagerCacheProvider,
      Provider<UserCache> guardUserCacheProvider) {
    return new UserCacheSelector_MembersInjector(
        specialUserCacheProvider,
        roomManagerCacheProvider,
        superManagerCacheProvider,
        guardUserCacheProvider);
  }
}
