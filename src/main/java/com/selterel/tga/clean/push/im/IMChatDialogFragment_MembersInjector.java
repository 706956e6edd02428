/*
 * Injects the dialog fragment's dependencies: the base class members through supertypeInjector
 * first, then spHelper from its provider.
 */
package com.selterel.tga.clean.push.im;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IMChatDialogFragment_MembersInjector
    implements MembersInjector<IMChatDialogFragment> {
  private final MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>>
      supertypeInjector;
  private final Provider<PreferenceStore> spHelperProvider;

  public IMChatDialogFragment_MembersInjector(
      MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>> supertypeInjector,
      Provider<PreferenceStore> spHelperProvider) {
    // These asserts check only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  @Override
  public void injectMembers(IMChatDialogFragment instance) {
    // A null instance fails at once with a NullPointerException, before any injection is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider's get() is called on every injection, so each fragment receives whatever
    // instance the provider supplies at that moment.
    instance.spHelper = spHelperProvider.get();
  }

  public static MembersInjector<IMChatDialogFragment> create(
      MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>> supertypeInjector,
      Provider<PreferenceStore> spHelperProvider) {
    return
        new IMChatDialogFragment_MembersInjector(supertypeInjector, spHelperProvider);
  }
}
