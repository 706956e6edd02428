/*
 * Creates GiftEnvelopePresenter instances for injection. get() delegates to newInstance, which
 * builds a new presenter from the current PresenterDependencies and then applies member injection.
 * create wraps the two collaborators in a new factory.
 */
package com.selterel.tga.clean.view.giftenvelope;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftEnvelopePresenter_Factory implements Factory<GiftEnvelopePresenter> {
  private final MembersInjector<GiftEnvelopePresenter> membersInjector;

  private final Provider<PresenterDependencies> dataProvider;

  public GiftEnvelopePresenter_Factory(
      MembersInjector<GiftEnvelopePresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider) {
    // The null checks are asserts, so they are skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public GiftEnvelopePresenter get() {
    return newInstance();
  }

  public GiftEnvelopePresenter newInstance() {
    GiftEnvelopePresenter instance = new GiftEnvelopePresenter(dataProvider.get());
    // Member injection follows construction, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GiftEnvelopePresenter> create(
      MembersInjector<GiftEnvelopePresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider) {
    return new GiftEnvelopePresenter_Factory(membersInjector, dataProvider);
  }
}
