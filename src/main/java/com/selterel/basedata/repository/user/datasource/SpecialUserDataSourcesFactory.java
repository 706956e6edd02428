/*
 * Builds SpecialUserDataSources with its no-argument constructor and then fills its Lazy fields
 * through the members injector. Both getters read those fields, so injection has to happen before
 * the instance is handed out. Each get() makes a new instance.
 */
package com.selterel.basedata.repository.user.datasource;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SpecialUserDataSourcesFactory implements Factory<SpecialUserDataSources> {
  private final MembersInjector<SpecialUserDataSources> specialUserDataSourcesMembersInjector;

  public SpecialUserDataSourcesFactory(
      MembersInjector<SpecialUserDataSources> specialUserDataSourcesMembersInjector) {
    assert specialUserDataSourcesMembersInjector != null;
    this.specialUserDataSourcesMembersInjector = specialUserDataSourcesMembersInjector;
  }

  @Override
  public SpecialUserDataSources get() {
    SpecialUserDataSources instance = new SpecialUserDataSources();
    // Without this step, both Lazy fields stay null and either getter would throw
    // NullPointerException.
    specialUserDataSourcesMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SpecialUserDataSources> create(
      MembersInjector<SpecialUserDataSources> specialUserDataSourcesMembersInjector) {
    return new SpecialUserDataSourcesFactory(specialUserDataSourcesMembersInjector);
  }
}
