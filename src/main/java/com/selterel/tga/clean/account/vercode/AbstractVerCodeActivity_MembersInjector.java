/*
 * Fills a verification-code screen's injected members through Dagger's MembersInjector contract.
 * The base activity's injector handles inherited members, and the provider supplies the presenter.
 * initPresenter then passes the screen's request type into that presenter.
 */
package com.selterel.tga.clean.account.vercode;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractVerCodeActivity_MembersInjector implements MembersInjector<AbstractVerCodeActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, VerCodePresenter>> membersInjector;

  private final Provider<VerCodePresenter> presenterProvider;

  public AbstractVerCodeActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, VerCodePresenter>> membersInjector,
      Provider<VerCodePresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AbstractVerCodeActivity instance) {
    // A null instance is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters here: base class members first, then presenter, then initPresenter().
    // initPresenter() reads presenter, so calling it any earlier would hit null.
    membersInjector.injectMembers(instance);
    // Calls the provider once per injected screen.
    instance.presenter = presenterProvider.get();
    instance.initPresenter();
  }

  public static MembersInjector<AbstractVerCodeActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, VerCodePresenter>> membersInjector,
      Provider<VerCodePresenter> presenterProvider) {
    return new AbstractVerCodeActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
