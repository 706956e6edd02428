/*
 * Fills the two Lazy fields of SpecialUserDataSources, wrapping each provider in DoubleCheck.lazy.
 * The first get() on a field calls its provider, and later calls return that same object. A null
 * instance is rejected with NullPointerException before any field is touched.
 */
package com.selterel.basedata.repository.user.datasource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialUserDataSourcesMembersInjector
    implements MembersInjector<SpecialUserDataSources> {
  private final Provider<UserIdDataSource> primaryProvider;

  private final Provider<UserIdDataSource> secondaryProvider;

  public SpecialUserDataSourcesMembersInjector(
      Provider<UserIdDataSource> primaryProvider, Provider<UserIdDataSource> secondaryProvider) {
    assert primaryProvider != null;
    this.primaryProvider = primaryProvider;
    assert secondaryProvider != null;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(SpecialUserDataSources instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the wrappers are made here. No data source is created until its getter first runs.
    instance.primaryDataSource = dagger.internal.DoubleCheck.lazy(primaryProvider);
    instance.secondaryDataSource = dagger.internal.DoubleCheck.lazy(secondaryProvider);
  }

  public static MembersInjector<SpecialUserDataSources> create(
      Provider<UserIdDataSource> primaryProvider,
      Provider<UserIdDataSource> secondaryProvider) {
    return new SpecialUserDataSourcesMembersInjector(primaryProvider, secondaryProvider);
  }
}
