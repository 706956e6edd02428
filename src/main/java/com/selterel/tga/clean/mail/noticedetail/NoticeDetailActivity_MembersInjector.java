/*
 * Dagger members injector for NoticeDetailActivity: it lets the MvpActivity injector fill
 * inherited members, then sets the presenter field from its provider.
 */
package com.selterel.tga.clean.mail.noticedetail;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoticeDetailActivity_MembersInjector implements MembersInjector {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, NoticeDetailPresenter>>
      parentInjector;
  private final Provider<NoticeDetailPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not a NoticeDetailActivity fails here with a ClassCastException.
    injectFields((NoticeDetailActivity) instance);
  }

  public NoticeDetailActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, NoticeDetailPresenter>> parentInjector,
      Provider<NoticeDetailPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectFields(NoticeDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Inherited members go first, so the subclass field is assigned after whatever the parent
      // injector sets.
      parentInjector.injectMembers(instance);
      // Each injection asks the provider again, so whether activities share a presenter depends on
      // the provider's scope.
      instance.presenter = presenterProvider.get();
    }
  }

  public static MembersInjector<NoticeDetailActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, NoticeDetailPresenter>>
          parentInjector,
      Provider<NoticeDetailPresenter> presenterProvider) {
    return new NoticeDetailActivity_MembersInjector(parentInjector, presenterProvider);
  }
}
