package com.selterel.tga.clean.mail.imsetting.detailsetting;

import com.selterel.basedomain.biz.ImSettingUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new DetailSettingPresenter by constructor injection, then runs member
 * injection on it.
 */
public final class DetailSettingPresenterFactory implements Factory<DetailSettingPresenter>{
  private final MembersInjector<DetailSettingPresenter> parentInjector;
  
  private final Provider<PresenterDependencies> dataSourceProvider;
  
  private final Provider<ImSettingUseCase> settingUseCaseProvider;
  
  /**
   * The asserts only run with assertions enabled; otherwise a null provider fails later, inside
   * get().
   */
  public DetailSettingPresenterFactory(MembersInjector<DetailSettingPresenter> parentInjector,Provider<PresenterDependencies> dataSourceProvider,Provider<ImSettingUseCase> settingUseCaseProvider){
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert settingUseCaseProvider != null;
    this.settingUseCaseProvider = settingUseCaseProvider;}
  
  @Override
  public DetailSettingPresenter get(){
    return createPresenter();}
  public DetailSettingPresenter createPresenter(){
    DetailSettingPresenter presenter = (new DetailSettingPresenter(
        dataSourceProvider.get(),
        settingUseCaseProvider.get()));
    // Member injection runs after the constructor, so injected fields are still unset while the
    // constructor runs.
    parentInjector.injectMembers(presenter);
    return presenter;}
  public static Factory<DetailSettingPresenter> create(MembersInjector<DetailSettingPresenter> parentInjector,Provider<PresenterDependencies> dataSourceProvider,Provider<ImSettingUseCase> settingUseCaseProvider){
    return new DetailSettingPresenterFactory(parentInjector,dataSourceProvider,settingUseCaseProvider);
	}
}
