/*
 * Fills AdvancedChoiceActivity's three @Inject fields for the dependency-injection component. The
 * component builds it with a parent injector for the MvpActivity fields and one provider per
 * field, and injectMembers runs the parent first, then assigns presenter, dialogs and preferences
 * from fresh provider calls.
 */
package com.selterel.tga.clean.advancedchoice;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedChoiceActivity_MembersInjector implements MembersInjector<AdvancedChoiceActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, AdvancedChoicePresenter>> parentInjector;
  private final Provider<AdvancedChoicePresenter> presenterProvider;
  private final Provider<Navigator> dialogsProvider;
  private final Provider<AppStorage> preferencesProvider;

  public AdvancedChoiceActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, AdvancedChoicePresenter>> parentInjector,
      Provider<AdvancedChoicePresenter> presenterProvider,
      Provider<Navigator> dialogsProvider,
      Provider<AppStorage> preferencesProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider fails later inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dialogsProvider != null;
    this.dialogsProvider = dialogsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(AdvancedChoiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass fields, so the subclass assignments come
    // last.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.dialogs = dialogsProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Forwards to the constructor with the same four arguments.
   */
  public static MembersInjector<AdvancedChoiceActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, AdvancedChoicePresenter>> parentInjector,
      Provider<AdvancedChoicePresenter> presenterProvider,
      Provider<Navigator> dialogsProvider,
      Provider<AppStorage> preferencesProvider) {
    return new AdvancedChoiceActivity_MembersInjector(parentInjector, presenterProvider, dialogsProvider, preferencesProvider);
  }
}
