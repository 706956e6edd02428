package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ReportUseCase from a UserApi provider. get() creates a new instance on every call;
 * nothing is cached here.
 */
public final class ReportUseCaseFactory implements Factory<ReportUseCase> {

    private final MembersInjector<ReportUseCase> membersInjector;
    private final Provider<UserApi> provider;

    @Override
    public ReportUseCase get() {
        return newInstance();
    }

    public ReportUseCaseFactory(
        MembersInjector<ReportUseCase> membersInjector,
        Provider<UserApi> provider) {
        // These asserts only run when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ReportUseCase newInstance() {
        ReportUseCase instance = new ReportUseCase(provider.get());
        // Member injection has to follow construction because it needs the built instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReportUseCase> create(MembersInjector<ReportUseCase> membersInjector, Provider<UserApi> provider) {
        return new ReportUseCaseFactory(membersInjector, provider);
    }
}
