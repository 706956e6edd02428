/*
 * Builds ResetStep1Presenter instances on demand. get takes each constructor argument from its
 * provider, constructs the presenter, then lets the members injector fill injected fields before
 * returning it. Each get call makes a new presenter and asks every provider again. The static
 * create method only forwards to the constructor.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.basedomain.biz.account.BindAccountUseCase;
import com.selterel.basedomain.biz.account.BindPhoneCheckUseCase;
import com.selterel.basedomain.biz.device.DeviceIdUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 重置密码第一步Presenter的工厂
 */
public final class ResetStep1Presenter_Factory implements Factory<ResetStep1Presenter> {
    private final MembersInjector<ResetStep1Presenter> membersInjector;
    private final Provider<PresenterDependencies> dependenciesProvider;
    private final Provider<BindAccountUseCase> sendCodeUseCaseProvider;
    private final Provider<DeviceIdUseCase> deviceIdUseCaseProvider;
    private final Provider<BindPhoneCheckUseCase> bindCheckUseCaseProvider;

    public ResetStep1Presenter_Factory(
            MembersInjector<ResetStep1Presenter> membersInjector,
            Provider<PresenterDependencies> dependenciesProvider,
            Provider<BindAccountUseCase> sendCodeUseCaseProvider,
            Provider<DeviceIdUseCase> deviceIdUseCaseProvider,
            Provider<BindPhoneCheckUseCase> bindCheckUseCaseProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider fails
        // later, at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dependenciesProvider != null;
        this.dependenciesProvider = dependenciesProvider;
        assert sendCodeUseCaseProvider != null;
        this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
        assert deviceIdUseCaseProvider != null;
        this.deviceIdUseCaseProvider = deviceIdUseCaseProvider;
        assert bindCheckUseCaseProvider != null;
        this.bindCheckUseCaseProvider = bindCheckUseCaseProvider;
    }

    @Override
    public ResetStep1Presenter get() {
        // The arguments follow the constructor's order: dependencies, then BindAccountUseCase,
        // DeviceIdUseCase and BindPhoneCheckUseCase.
        ResetStep1Presenter presenter = new ResetStep1Presenter(
                dependenciesProvider.get(),
                sendCodeUseCaseProvider.get(),
                deviceIdUseCaseProvider.get(),
                bindCheckUseCaseProvider.get());
        // Field injection runs after construction, so injected fields are still unset while the
        // constructor body runs.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Takes the same five arguments, in the same order, as the constructor.
     */
    public static Factory<ResetStep1Presenter> create(
            MembersInjector<ResetStep1Presenter> membersInjector,
            Provider<PresenterDependencies> dependenciesProvider,
            Provider<BindAccountUseCase> sendCodeUseCaseProvider,
            Provider<DeviceIdUseCase> deviceIdUseCaseProvider,
            Provider<BindPhoneCheckUseCase> bindCheckUseCaseProvider) {
        return new ResetStep1Presenter_Factory(
                membersInjector,
                dependenciesProvider,
                sendCodeUseCaseProvider,
                deviceIdUseCaseProvider,
                bindCheckUseCaseProvider);
    }
}
