/*
 * Dagger member injector that fills StreamControlFragment's injected fields. It first runs the
 * injector for the MvpFragment superclass, then pulls one object from each of four providers;
 * create only forwards to the constructor.
 */
package com.selterel.tga.clean.push.streamcontrol;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StreamControlFragment_MembersInjector implements MembersInjector<StreamControlFragment> {
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, StreamControlPresenter>> parentInjector;

  private final Provider<StreamControlPresenter> presenterProvider;

  private final Provider<CachedUserDataSource> userDataSourceProvider;

  private final Provider<Navigator> commonProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public StreamControlFragment_MembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, StreamControlPresenter>> parentInjector, Provider<StreamControlPresenter> presenterProvider, Provider<CachedUserDataSource> userDataSourceProvider, Provider<Navigator> commonProvider, Provider<DbUtils> dbUtilsProvider) {
    // Java assert checks run only with assertions enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(StreamControlFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before the fragment's own, so parent members are already set
    // when the subclass fields are assigned.
    parentInjector.injectMembers(instance);
    // Each get() runs on every injection, so whether fragments share an instance depends on each
    // provider's scope.
    instance.controlPresenter = presenterProvider.get();
    instance.userDataSource = userDataSourceProvider.get();
    // The field named rewardHelper receives the Navigator from commonProvider.
    instance.rewardHelper = commonProvider.get();
    instance.dbUtils = dbUtilsProvider.get();
  }

  public static MembersInjector<StreamControlFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, StreamControlPresenter>> parentInjector, Provider<StreamControlPresenter> presenterProvider, Provider<CachedUserDataSource> userDataSourceProvider, Provider<Navigator> commonProvider, Provider<DbUtils> dbUtilsProvider) {
      return new StreamControlFragment_MembersInjector(parentInjector, presenterProvider, userDataSourceProvider, commonProvider, dbUtilsProvider);
  }
}
