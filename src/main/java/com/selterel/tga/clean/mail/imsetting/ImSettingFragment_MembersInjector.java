/*
 * Fills the injected fields of an ImSettingFragment: first the base MvpFragment members through
 * the parent injector, then presenter from its provider.
 */
package com.selterel.tga.clean.mail.imsetting;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImSettingFragment_MembersInjector implements MembersInjector<ImSettingFragment> {
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, ImSettingPresenter>> parentMembersInjector;

  private final Provider<ImSettingPresenter> presenterProvider;

  public ImSettingFragment_MembersInjector(
      MembersInjector<MvpFragment<FragmentInjectorComponent, ImSettingPresenter>> parentMembersInjector,
      Provider<ImSettingPresenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, at injection time.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ImSettingFragment instance) {
    // A null target is rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    // This is assigned after the parent injector, so presenter is set last, with whatever instance
    // the provider returns on this call.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ImSettingFragment> create(
      MembersInjector<MvpFragment<FragmentInjectorComponent, ImSettingPresenter>> parentMembersInjector,
      Provider<ImSettingPresenter> presenterProvider) {
    return new ImSettingFragment_MembersInjector(parentMembersInjector, presenterProvider);
  }
}
