/*
 * Presenter for the notice detail screen that adds nothing to BasePresenter2 beyond taking
 * PresenterDependencies through a Dagger-injected constructor.
 */
package com.selterel.tga.clean.mail.noticedetail;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

/**
 * desc   : 系统通知详情 Presenter
 */
public class NoticeDetailPresenter extends BasePresenter2<MvpView> {

  @Inject
  public NoticeDetailPresenter(PresenterDependencies dependencies) {
    super(dependencies);
  }
}
