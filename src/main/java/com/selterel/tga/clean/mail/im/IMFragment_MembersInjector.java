/*
 * Fills an IMFragment's injected fields from the providers given to it when it is created. The
 * create factory or the constructor stores one members injector for the MvpListFragment supertype
 * and one provider per field of IMFragment. Each injectMembers call then asks every provider for a
 * value, so whether the fragment gets a shared or a fresh object depends on how each provider is
 * scoped.
 */
package com.selterel.tga.clean.mail.im;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for IMFragment: the MvpListFragment fields first, then its own.
 */
public final class IMFragment_MembersInjector implements MembersInjector<IMFragment> {
    private final MembersInjector<MvpListFragment<ImUserInfoBean, FragmentInjectorComponent, ImUserListPresenter>> supertypeInjector;
    private final Provider<ImUserListPresenter> presenterProvider;
    private final Provider<UserTypeListUseCase> roomManagerUseCaseProvider;
    private final Provider<CachedUserDataSource> userRepositoryProvider;
    private final Provider<VipUseCase> vipUseCaseProvider;

    public IMFragment_MembersInjector(MembersInjector<MvpListFragment<ImUserInfoBean, FragmentInjectorComponent, ImUserListPresenter>> supertypeInjector,
                                      Provider<ImUserListPresenter> presenterProvider,
                                      Provider<UserTypeListUseCase> roomManagerUseCaseProvider,
                                      Provider<CachedUserDataSource> userRepositoryProvider,
                                      Provider<VipUseCase> vipUseCaseProvider) {
        // The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored as it is and fails later, at the first injectMembers call.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert roomManagerUseCaseProvider != null;
        this.roomManagerUseCaseProvider = roomManagerUseCaseProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert vipUseCaseProvider != null;
        this.vipUseCaseProvider = vipUseCaseProvider;
    }

    @Override
    public void injectMembers(IMFragment instance) {
        // A null fragment fails here, before the supertype injector or any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This must run first. If a supertype field and a field of the subtype were filled from
        // related bindings, the subtype's own values are the ones left in place.
        supertypeInjector.injectMembers(instance);
        // The fields are assigned directly, not through setters, so IMFragment must keep them
        // visible inside this package.
        instance.presenter = presenterProvider.get();
        instance.roomManagerUseCase = roomManagerUseCaseProvider.get();
        instance.userRepository = userRepositoryProvider.get();
        instance.vipUseCase = vipUseCaseProvider.get();
    }

    /**
     * This builds a new injector on every call and keeps no cache. Two injectors built from the
     * same providers still share whatever those providers share.
     */
    public static MembersInjector<IMFragment> create(MembersInjector<MvpListFragment<ImUserInfoBean, FragmentInjectorComponent, ImUserListPresenter>> supertypeInjector,
                                                     Provider<ImUserListPresenter> presenterProvider,
                                                     Provider<UserTypeListUseCase> roomManagerUseCaseProvider,
                                                     Provider<CachedUserDataSource> userRepositoryProvider,
                                                     Provider<VipUseCase> vipUseCaseProvider) {
        return new IMFragment_MembersInjector(supertypeInjector, presenterProvider, roomManagerUseCaseProvider, userRepositoryProvider, vipUseCaseProvider);
    }
}
