package com.selterel.tga.clean.mail.notice;

import com.selterel.basedomain.biz.RoomIdListUseCase;
import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.usecase.RoomLiveUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new NoticePresenter by constructor injection, then runs member injection on
 * it.
 */
public final class NoticePresenterFactory implements Factory<NoticePresenter>{
  private final MembersInjector<NoticePresenter> parentInjector;
  
  private final Provider<PresenterDependencies> dependenciesProvider;
  
  private final Provider<PushMessageUseCase> messageUseCaseProvider;
  
  private final Provider<RoomIdListUseCase> roomIdListUseCaseProvider;
  
  private final Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider;
  
  private final Provider<RoomLiveUseCase> roomLiveUseCaseProvider;
  
  /**
   * The asserts only run with assertions enabled; otherwise a null provider fails later, inside
   * get().
   */
  public NoticePresenterFactory(MembersInjector<NoticePresenter> parentInjector,Provider<PresenterDependencies> dependenciesProvider,Provider<PushMessageUseCase> messageUseCaseProvider,Provider<RoomIdListUseCase> roomIdListUseCaseProvider,Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider,Provider<RoomLiveUseCase> roomLiveUseCaseProvider){
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert messageUseCaseProvider != null;
    this.messageUseCaseProvider = messageUseCaseProvider;
    assert roomIdListUseCaseProvider != null;
    this.roomIdListUseCaseProvider = roomIdListUseCaseProvider;
    assert suipaiStatusUseCaseProvider != null;
    this.suipaiStatusUseCaseProvider = suipaiStatusUseCaseProvider;
    assert roomLiveUseCaseProvider != null;
    this.roomLiveUseCaseProvider = roomLiveUseCaseProvider;}
  
  @Override
  public NoticePresenter get(){
    return createPresenter();}
  public NoticePresenter createPresenter(){
    // Providers are matched to constructor parameters by type and position, not by name:
    // dependencies, PushMessageUseCase, RoomIdListUseCase, SuipaiStatusUseCase, RoomLiveUseCase.
    NoticePresenter presenter = (new NoticePresenter(
        dependenciesProvider.get(),
        messageUseCaseProvider.get(),
        roomIdListUseCaseProvider.get(),
        suipaiStatusUseCaseProvider.get(),
        roomLiveUseCaseProvider.get()));
    // Member injection runs after the constructor, so injected fields are still unset while the
    // constructor runs.
    parentInjector.injectMembers(presenter);
    return presenter;}
  public static Factory<NoticePresenter> create(MembersInjector<NoticePresenter> parentInjector,Provider<PresenterDependencies> dependenciesProvider,Provider<PushMessageUseCase> messageUseCaseProvider,Provider<RoomIdListUseCase> roomIdListUseCaseProvider,Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider,Provider<RoomLiveUseCase> roomLiveUseCaseProvider){
    return new NoticePresenterFactory(parentInjector,dependenciesProvider,messageUseCaseProvider,roomIdListUseCaseProvider,suipaiStatusUseCaseProvider,roomLiveUseCaseProvider);
	}
}
