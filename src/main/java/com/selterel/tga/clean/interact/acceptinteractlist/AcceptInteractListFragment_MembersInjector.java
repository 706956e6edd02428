/*
 * Dagger members injector for AcceptInteractListFragment: injectMembers first runs the
 * MvpListFragment parent injector on the fragment, then assigns the five fields the fragment
 * itself declares from their providers. create and the constructor take the same six arguments,
 * and the asserts check them for null only when Java assertions are enabled.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptInteractListFragment_MembersInjector
        implements MembersInjector<AcceptInteractListFragment> {
    private final MembersInjector<MvpListFragment<UserInviteBean, FragmentInjectorComponent, AcceptInteractListPresenter>>
            parentMembersInjector;
    private final Provider<DbUtils> dbUtilsProvider;
    /**
     * Receives the constructor's presenterProvider argument.
     */
    private final Provider<AcceptInteractListPresenter> acceptInteractListPresenterProvider;
    private final Provider<UserTypeListUseCase> bizServiceProvider;
    private final Provider<CachedUserDataSource> userDataSourceProvider;
    private final Provider<VipUseCase> userInfoServiceProvider;

    public AcceptInteractListFragment_MembersInjector(MembersInjector<MvpListFragment<UserInviteBean, FragmentInjectorComponent, AcceptInteractListPresenter>> parentMembersInjector
            , Provider<DbUtils> dbUtilsProvider
            , Provider<AcceptInteractListPresenter> presenterProvider
            , Provider<UserTypeListUseCase> bizServiceProvider
            , Provider<CachedUserDataSource> userDataSourceProvider
            , Provider<VipUseCase> userInfoServiceProvider) {
        // Each check runs only with assertions enabled, so otherwise a null argument surfaces
        // later as a NullPointerException in injectMembers.
        assert parentMembersInjector != null;
        this.parentMembersInjector = parentMembersInjector;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert presenterProvider != null;
        this.acceptInteractListPresenterProvider = presenterProvider;
        assert bizServiceProvider != null;
        this.bizServiceProvider = bizServiceProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
        assert userInfoServiceProvider != null;
        this.userInfoServiceProvider = userInfoServiceProvider;
    }

    @Override
    public void injectMembers(AcceptInteractListFragment instance) {
        // A null fragment is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are set first, so the base class is injected before the fragment's own
        // fields are assigned.
        parentMembersInjector.injectMembers(instance);
        // Each provider is queried once per injection; whether that yields a shared or a new
        // object depends on how the binding is scoped in the component.
        instance.dbUtils = dbUtilsProvider.get();
        // This is the presenter that createPresenter later returns.
        instance.acceptInteractListPresenter = acceptInteractListPresenterProvider.get();
        // bizService, userDataSource and userInfoService are the services createAdapter reads to
        // build the adapter's badge builder.
        instance.bizService = bizServiceProvider.get();
        instance.userDataSource = userDataSourceProvider.get();
        instance.userInfoService = userInfoServiceProvider.get();
    }

    public static MembersInjector<AcceptInteractListFragment> create(
            MembersInjector<MvpListFragment<UserInviteBean, FragmentInjectorComponent, AcceptInteractListPresenter>> parentMembersInjector
            , Provider<DbUtils> dbUtilsProvider
            , Provider<AcceptInteractListPresenter> presenterProvider
            , Provider<UserTypeListUseCase> bizServiceProvider
            , Provider<CachedUserDataSource> userDataSourceProvider
            , Provider<VipUseCase> userInfoServiceProvider) {
        return new AcceptInteractListFragment_MembersInjector(parentMembersInjector, dbUtilsProvider, presenterProvider, bizServiceProvider, userDataSourceProvider, userInfoServiceProvider);
    }
}
