/*
 * Dagger-style factory that builds a new ImChatPresenter on every get call. Each constructor
 * argument comes from its own Provider and is fetched again on each call. After construction, the
 * MembersInjector fills the presenter's injected members, so constructor and member injection are
 * both done before the presenter is returned. The asserts only run when Java assertions are
 * enabled.
 */
package com.selterel.tga.clean.mail.imchat;

import com.selterel.basedomain.biz.VersionUseCase;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImMessageSendUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ImChatPresenterFactory implements Factory<ImChatPresenter> {
  /**
   * Completes member injection on each presenter after its constructor has run.
   */
  private final MembersInjector<ImChatPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<ImDao> imUseCaseProvider;

  private final Provider<ImDataManager> queryMsgUseCaseProvider;

  private final Provider<ImMessageSendUseCase> sendMsgUseCaseProvider;

  private final Provider<SendErrorHelper> errorHelperProvider;

  private final Provider<VersionUseCase> versionUseCaseProvider;

  public ImChatPresenterFactory(
      MembersInjector<ImChatPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<ImDao> imUseCaseProvider,
      Provider<ImDataManager> queryMsgUseCaseProvider,
      Provider<ImMessageSendUseCase> sendMsgUseCaseProvider,
      Provider<SendErrorHelper> errorHelperProvider,
      Provider<VersionUseCase> versionUseCaseProvider) {
    // These null checks run only when assertions are enabled (-ea); otherwise they are skipped.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imUseCaseProvider != null;
    this.imUseCaseProvider = imUseCaseProvider;
    assert queryMsgUseCaseProvider != null;
    this.queryMsgUseCaseProvider = queryMsgUseCaseProvider;
    assert sendMsgUseCaseProvider != null;
    this.sendMsgUseCaseProvider = sendMsgUseCaseProvider;
    assert errorHelperProvider != null;
    this.errorHelperProvider = errorHelperProvider;
    assert versionUseCaseProvider != null;
    this.versionUseCaseProvider = versionUseCaseProvider;
  }

  @Override
  public ImChatPresenter get() {
    return createPresenter();
  }

  /**
   * Pulls one instance from each provider in constructor order, then injects members. Whether
   * instances are shared between presenters depends on each provider's scope.
   */
  public ImChatPresenter createPresenter() {
    ImChatPresenter presenter = new ImChatPresenter(contextProvider.get(), imUseCaseProvider.get(), queryMsgUseCaseProvider.get(), sendMsgUseCaseProvider.get(), errorHelperProvider.get(), versionUseCaseProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static equivalent of the constructor, returned as a Factory.
   */
  public static Factory<ImChatPresenter> create(
      MembersInjector<ImChatPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<ImDao> imUseCaseProvider,
      Provider<ImDataManager> queryMsgUseCaseProvider,
      Provider<ImMessageSendUseCase> sendMsgUseCaseProvider,
      Provider<SendErrorHelper> errorHelperProvider,
      Provider<VersionUseCase> versionUseCaseProvider) {
    return new ImChatPresenterFactory(membersInjector, contextProvider, imUseCaseProvider, queryMsgUseCaseProvider, sendMsgUseCaseProvider, errorHelperProvider, versionUseCaseProvider);
  }
}
