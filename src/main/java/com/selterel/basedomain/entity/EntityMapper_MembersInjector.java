/*
 * Dagger members injector for EntityMapper. create wraps a UserSession provider, and injectMembers
 * takes one session from it and writes it into the mapper's accountCache field.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills EntityMapper's signed-in session, which the IM user conversions read their account id from.
 */
public final class EntityMapper_MembersInjector implements MembersInjector<EntityMapper> {
  private final Provider<UserSession> accountCacheProvider;

  public EntityMapper_MembersInjector(Provider<UserSession> accountCacheProvider) {
    // assert runs only when assertions are enabled, so otherwise a null provider is caught only at
    // injection time.
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public void injectMembers(EntityMapper instance) {
    // Fails fast on a null target instead of failing later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every injection, so the provider's scope decides whether mappers share
    // one session.
    instance.accountCache = accountCacheProvider.get();
  }

  public static MembersInjector<EntityMapper> create(Provider<UserSession> accountCacheProvider) {
    return new EntityMapper_MembersInjector(accountCacheProvider);
  }
}
