/*
 * Performs Dagger field injection for IMChatFragment. It first runs the MvpFragment supertype
 * injector, then sets the fragment's presenter and screenUtil fields from their providers. The
 * static create() method builds the injector from the three dependencies.
 */
package com.selterel.tga.clean.mail.imchat;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IMChatFragmentMembersInjector implements MembersInjector<IMChatFragment> {
    private final MembersInjector<MvpFragment<FragmentInjectorComponent, ImChatPresenter>> supertypeInjector;
    private final Provider<ImChatPresenter> presenterProvider;
    private final Provider<DensityUtil> screenUtilProvider;

    @Override
    public void injectMembers(IMChatFragment instance) {
        injectFragment(instance);
    }

    public IMChatFragmentMembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, ImChatPresenter>> supertypeInjector, Provider<ImChatPresenter> presenterProvider, Provider<DensityUtil> screenUtilProvider) {
        // These null checks are active only when JVM assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert screenUtilProvider != null;
        this.screenUtilProvider = screenUtilProvider;
    }

    public void injectFragment(IMChatFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The superclass members are injected first, so that base-class state is in place
            // before the subclass fields are set.
            supertypeInjector.injectMembers(instance);
            // A new value is read from each provider for every injection; whether it is shared
            // depends on the provider's scope.
            instance.presenter = presenterProvider.get();
            instance.screenUtil = screenUtilProvider.get();
        }
    }

    public static MembersInjector<IMChatFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, ImChatPresenter>> supertypeInjector, Provider<ImChatPresenter> presenterProvider, Provider<DensityUtil> screenUtilProvider) {
        return new IMChatFragmentMembersInjector(supertypeInjector, presenterProvider, screenUtilProvider);
    }
}
