/*
 * Despite its name, this factory builds AnchorInviteUseCase instances for Dagger. Each get() takes
 * a NoticeApi from the provider, passes it to the AnchorInviteUseCase constructor, and then runs
 * the members injector on the new object. create() is the static way to build the factory from its
 * two dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.NoticeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZoneUseCaseFactory implements Factory<AnchorInviteUseCase> {

    private final MembersInjector<AnchorInviteUseCase> membersInjector;
    private final Provider<NoticeApi> provider;

    @Override
    public AnchorInviteUseCase get() {
        return newInstance();
    }

    public ZoneUseCaseFactory(
        MembersInjector<AnchorInviteUseCase> membersInjector,
        Provider<NoticeApi> provider) {
        // Checked only with assertions enabled. Otherwise a null is stored and fails at the first
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public AnchorInviteUseCase newInstance() {
        AnchorInviteUseCase instance = new AnchorInviteUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AnchorInviteUseCase> create(MembersInjector<AnchorInviteUseCase> membersInjector, Provider<NoticeApi> provider) {
        return new ZoneUseCaseFactory(membersInjector, provider);
    }
}
