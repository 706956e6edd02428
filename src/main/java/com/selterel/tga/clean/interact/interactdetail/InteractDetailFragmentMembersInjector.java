/*
 * Dagger members injector for InteractDetailFragment. It first runs the injector for the
 * MvpFragment base class, then fills interactDetailPresenter from its provider. The provider's get
 * is called on every injectMembers call; whether that returns a shared presenter depends on the
 * provider.
 */
package com.selterel.tga.clean.interact.interactdetail;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the base class members first, then interactDetailPresenter.
 */
public final class InteractDetailFragmentMembersInjector implements MembersInjector<InteractDetailFragment> {
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, InteractDetailPresenter>> parentInjector;

  private final Provider<InteractDetailPresenter> presenterProvider;

  public InteractDetailFragmentMembersInjector(
      MembersInjector<MvpFragment<FragmentInjectorComponent, InteractDetailPresenter>> parentInjector,
      Provider<InteractDetailPresenter> presenterProvider) {
    // These asserts take effect only when Java assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InteractDetailFragment instance) {
    // A null instance fails at once, before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so interactDetailPresenter is the last field set.
    parentInjector.injectMembers(instance);
    instance.interactDetailPresenter = presenterProvider.get();
  }

  public static MembersInjector<InteractDetailFragment> create(
      MembersInjector<MvpFragment<FragmentInjectorComponent, InteractDetailPresenter>> parentInjector,
      Provider<InteractDetailPresenter> presenterProvider) {
    return new InteractDetailFragmentMembersInjector(parentInjector, presenterProvider);
  }
}
