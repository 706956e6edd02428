/*
 * Builds EmojiPresenter instances for dependency injection. Each get() call pulls dependencies
 * from the two providers, constructs a new presenter and then runs the members injector on it.
 * create is the static entry point that wires the three collaborators together.
 */
package com.selterel.tga.clean.view.faceview.emoji;

import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmojiPresenter_Factory implements Factory<EmojiPresenter> {
  private final MembersInjector<EmojiPresenter> membersInjector;

  private final Provider<PresenterDependencies> dataProvider;

  private final Provider<VipUseCase> useCaseProvider;

  public EmojiPresenter_Factory(
      MembersInjector<EmojiPresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider,
      Provider<VipUseCase> useCaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public EmojiPresenter get() {
    return newInstance();
  }

  public EmojiPresenter newInstance() {
    EmojiPresenter instance = new EmojiPresenter(dataProvider.get(), useCaseProvider.get());
    // Field injection runs after construction, so the constructor cannot rely on injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EmojiPresenter> create(
      MembersInjector<EmojiPresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider,
      Provider<VipUseCase> useCaseProvider) {
    return new EmojiPresenter_Factory(membersInjector, dataProvider, useCaseProvider);
  }
}
