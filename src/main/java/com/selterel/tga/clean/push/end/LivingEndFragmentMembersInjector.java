/*
 * Injects LivingEndFragment's fields. It fills the MvpFragment base members first through the
 * supplied super injector, then sets submitPresenter from the provider, calling it once per
 * injection.
 */
package com.selterel.tga.clean.push.end;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.capture.SubmitPresenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivingEndFragmentMembersInjector implements MembersInjector<LivingEndFragment> {

  private final MembersInjector<MvpFragment<FragmentInjectorComponent, SubmitPresenter>> superMembersInjector;

  private final Provider<SubmitPresenter> presenterProvider;

  /**
   * The asserts check for null only when JVM assertions are enabled. Otherwise a null is stored
   * and fails later, at injection time.
   */
  public LivingEndFragmentMembersInjector(
      MembersInjector<MvpFragment<FragmentInjectorComponent, SubmitPresenter>> superMembersInjector,
      Provider<SubmitPresenter> presenterProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LivingEndFragment instance) {
    // A null instance throws here before the super injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.submitPresenter = presenterProvider.get();
  }

  public static MembersInjector<LivingEndFragment> create(
      MembersInjector<MvpFragment<FragmentInjectorComponent, SubmitPresenter>> superMembersInjector,
      Provider<SubmitPresenter> presenterProvider) {
    return new LivingEndFragmentMembersInjector(superMembersInjector, presenterProvider);
  }
}
