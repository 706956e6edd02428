/*
 * Dagger members injector for MainActivity. create builds it from one injector for the
 * MvpActivity<MainSubcomponent, MainPresenter> base and two providers. Each call to injectActivity
 * then pulls values from those providers into the activity's presenter and dataStore fields.
 */
package com.selterel.tga.clean.main.react;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.main.MainPresenter;
import com.selterel.tga.clean.main.MainSubcomponent;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects MainActivity: base members first, then presenter and dataStore. Because the interface
 * is raw, injectMembers casts, so any other type throws ClassCastException.
 */
public final class MainActivityMembersInjector implements MembersInjector {
  private final MembersInjector<MvpActivity<MainSubcomponent, MainPresenter>> baseInjector;
  private final Provider<MainPresenter> presenterProvider;
  private final Provider<PreferenceStore> storageProvider;

  @Override
  public void injectMembers(Object instance){
    injectActivity((MainActivity)instance);
  }

  public MainActivityMembersInjector(
      MembersInjector<MvpActivity<MainSubcomponent, MainPresenter>> baseInjector,
    Provider<MainPresenter> presenterProvider,
    Provider<PreferenceStore> storageProvider) {
      // These asserts are checked only when the JVM runs with assertions enabled. Without that, a
      // null argument is stored, and it surfaces as a NullPointerException on the first injection.
      assert baseInjector != null;
          this.baseInjector = baseInjector;
      assert presenterProvider != null;
          this.presenterProvider = presenterProvider;
      assert storageProvider != null;
          this.storageProvider = storageProvider;
        }

/**
 * A null instance throws before any field is touched. The providers are asked again on every call,
 * so whether activities share a presenter or store depends on how the providers are scoped.
 */
public void injectActivity(MainActivity instance) {
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.dataStore = storageProvider.get();
        }

  /**
   * The raw class is handed out as MembersInjector<MainActivity>, so callers get a typed view of
   * it through an unchecked conversion.
   */
  public static MembersInjector<MainActivity> create(
          MembersInjector<MvpActivity<MainSubcomponent, MainPresenter>> baseInjector,
          Provider<MainPresenter> presenterProvider,
          Provider<PreferenceStore> storageProvider){
    return new MainActivityMembersInjector(baseInjector, presenterProvider, storageProvider);
  }

}
