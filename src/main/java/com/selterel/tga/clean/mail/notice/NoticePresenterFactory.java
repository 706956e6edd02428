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
  
  private final Provider<PresenterDependencies> dataSourceProvider;
  
  private final Provider<PushMessageUseCase> messageUseCaseProvider;
  
  private final Provider<RoomIdListUseCase> unreadUseCaseProvider;
  
  private final Provider<SuipaiStatusUseCase> roomUseCaseProvider;
  
  private final Provider<RoomLiveUseCase> enterRoomUseCaseProvider;
  
  /**
   * The asserts only run with assertions enabled; otherwise a null provider fails later, inside
   * get().
   */
  public NoticePresenterFactory(MembersInjector<NoticePresenter> parentInjector,Provider<PresenterDependencies> dataSourceProvider,Provider<PushMessageUseCase> messageUseCaseProvider,Provider<RoomIdListUseCase> unreadUseCaseProvider,Provider<SuipaiStatusUseCase> roomUseCaseProvider,Provider<RoomLiveUseCase> enterRoomUseCaseProvider){
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert messageUseCaseProvider != null;
    this.messageUseCaseProvider = messageUseCaseProvider;
    assert unreadUseCaseProvider != null;
    this.unreadUseCaseProvider = unreadUseCaseProvider;
    assert roomUseCaseProvider != null;
    this.roomUseCaseProvider = roomUseCaseProvider;
    assert enterRoomUseCaseProvider != null;
    this.enterRoomUseCaseProvider = enterRoomUseCaseProvider;}
  
  @Override
  public NoticePresenter get(){
    return createPresenter();}
  public NoticePresenter createPresenter(){
    // Providers are matched to constructor parameters by type and position, not by name:
    // dependencies, PushMessageUseCase, RoomIdListUseCase, SuipaiStatusUseCase, RoomLiveUseCase.
    NoticePresenter presenter = (new NoticePresenter(
        dataSourceProvider.get(),
        messageUseCaseProvider.get(),
        unreadUseCaseProvider.get(),
        roomUseCaseProvider.get(),
        enterRoomUseCaseProvider.get()));
    // Member injection runs after the constructor, so injected fields are still unset while the
    // constructor runs.
    parentInjector.injectMembers(presenter);
    return presenter;}
  public static Factory<NoticePresenter> create(MembersInjector<NoticePresenter> parentInjector,Provider<PresenterDependencies> dataSourceProvider,Provider<PushMessageUseCase> messageUseCaseProvider,Provider<RoomIdListUseCase> unreadUseCaseProvider,Provider<SuipaiStatusUseCase> roomUseCaseProvider,Provider<RoomLiveUseCase> enterRoomUseCaseProvider){
    return new NoticePresenterFactory(parentInjector,dataSourceProvider,messageUseCaseProvider,unreadUseCaseProvider,roomUseCaseProvider,enterRoomUseCaseProvider);
	}
}
