/*
 * Dagger members injector for ReactMainFragment. It holds one injector for the
 * DaggerFragment<FragmentInjectorComponent> base and four providers, and injectFragment runs the
 * base injector before it sets presenter, storage, tipDialogHelper and preferences from them.
 * Because the class implements the raw MembersInjector, injectMembers accepts any Object and casts
 * it, so any other type throws ClassCastException. create returns the injector typed as
 * MembersInjector<ReactMainFragment>.
 */
package com.selterel.tga.clean.main.react;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReactMainFragmentMembersInjector implements MembersInjector {
  private final MembersInjector<DaggerFragment<FragmentInjectorComponent>> baseInjector;
  private final Provider<PushPresenter> presenterProvider;

  private final Provider<PreferenceStore> storageProvider;

  private  final Provider<Navigator> tipDialogProvider;

  private  final Provider<AppStorage> preferencesProvider;

  @Override
  public void injectMembers(Object instance){
    injectFragment((ReactMainFragment)instance);
  }

  public ReactMainFragmentMembersInjector(
      MembersInjector<DaggerFragment<FragmentInjectorComponent>> baseInjector,
      Provider<PushPresenter> presenterProvider,
      Provider<PreferenceStore> storageProvider,
      Provider<Navigator> tipDialogProvider,
      Provider<AppStorage> preferencesProvider
  ) {
      // These asserts are checked only when assertions are enabled; otherwise a null provider
      // fails at the first injection instead.
      assert baseInjector != null;
          this.baseInjector = baseInjector;
      assert presenterProvider != null;
          this.presenterProvider = presenterProvider;

      assert storageProvider != null;
          this.storageProvider = storageProvider;

      assert tipDialogProvider != null;
          this.tipDialogProvider = tipDialogProvider;

      assert preferencesProvider != null;
          this.preferencesProvider = preferencesProvider;
         }

/**
 * A null instance throws before any field is set. Every provider is asked again on each call, so
 * the providers' scoping decides whether instances are shared.
 */
public void injectFragment(ReactMainFragment instance) {
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.storage = storageProvider.get();
    instance.tipDialogHelper = tipDialogProvider.get();
    // preferences holds the first_permission_tip flag that showStartLive reads, and
    // tipDialogHelper shows that method's overlay settings dialogs.
    instance.preferences = preferencesProvider.get();
        }

  public static MembersInjector<ReactMainFragment> create(
          MembersInjector<DaggerFragment<FragmentInjectorComponent>> baseInjector,
          Provider<PushPresenter> presenterProvider,
          Provider<PreferenceStore> storageProvider,
          Provider<Navigator> tipDialogProvider,
          Provider<AppStorage> preferencesProvider
                                        ){
    return new ReactMainFragmentMembersInjector(baseInjector, presenterProvider, storageProvider, tipDialogProvider, preferencesProvider);
  }

}
