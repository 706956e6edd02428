/*
 * Creates a BirthdayMessagePresenter and then injects its fields, so birthdayService is set before
 * the instance is returned. Each get() returns a new presenter.
 */
package com.selterel.tga.clean.view.birthday;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BirthdayMessagePresenter_Factory implements Factory<BirthdayMessagePresenter> {
  private final MembersInjector<BirthdayMessagePresenter> membersInjector;

  public BirthdayMessagePresenter_Factory(MembersInjector<BirthdayMessagePresenter> membersInjector) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BirthdayMessagePresenter get() {
    BirthdayMessagePresenter presenter = new BirthdayMessagePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BirthdayMessagePresenter> create(MembersInjector<BirthdayMessagePresenter> membersInjector) {
    return new BirthdayMessagePresenter_Factory(membersInjector);
  }
}
