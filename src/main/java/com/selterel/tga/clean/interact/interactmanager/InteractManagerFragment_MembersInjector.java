/*
 * Fills the @Inject fields of InteractManagerFragment. It first runs the injector for the
 * MvpStatusFragment parent so inherited fields get set, then assigns a presenter taken from the
 * provider. The constructor checks both dependencies with asserts, which fire only when assertions
 * are enabled. Injecting into null throws NullPointerException, and the static create method
 * builds an instance from the same two arguments.
 */
package com.selterel.tga.clean.interact.interactmanager;

import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InteractManagerFragment_MembersInjector implements MembersInjector<InteractManagerFragment> {
  private final MembersInjector<MvpStatusFragment<FragmentInjectorComponent, InteractManagerPresenter>>
      parentMembersInjector;
  private final Provider<InteractManagerPresenter> presenterProvider;

  public InteractManagerFragment_MembersInjector(
      MembersInjector<MvpStatusFragment<FragmentInjectorComponent, InteractManagerPresenter>>
          parentMembersInjector,
      Provider<InteractManagerPresenter> presenterProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InteractManagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so base-class fields are set before the subclass field.
    parentMembersInjector.injectMembers(instance);
    // Each injection asks the provider again; whether the same presenter comes back depends on the
    // provider.
    instance.interactPresenter = presenterProvider.get();
  }

  public static MembersInjector<InteractManagerFragment> create(
      MembersInjector<MvpStatusFragment<FragmentInjectorComponent, InteractManagerPresenter>>
          parentMembersInjector,
      Provider<InteractManagerPresenter> presenterProvider) {
    return new InteractManagerFragment_MembersInjector(parentMembersInjector, presenterProvider);
  }
}
