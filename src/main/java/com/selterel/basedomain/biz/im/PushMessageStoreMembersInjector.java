/*
 * Fills the dbUtils field of a PushMessageStore from a DbUtils provider, as the injection step
 * that follows construction.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushMessageStoreMembersInjector implements MembersInjector<PushMessageStore> {
  private final Provider<DbUtils> dbUtilsProvider;

  public PushMessageStoreMembersInjector(Provider<DbUtils> dbUtilsProvider) {
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(PushMessageStore instance) {
    // A null instance fails fast here with a NullPointerException instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injected instance; whether the DbUtils is shared depends on
    // the provider's scope.
    instance.dbUtils = dbUtilsProvider.get();
  }

  public static MembersInjector<PushMessageStore> create(Provider<DbUtils> dbUtilsProvider) {
    return new PushMessageStoreMembersInjector(dbUtilsProvider);
  }
}
