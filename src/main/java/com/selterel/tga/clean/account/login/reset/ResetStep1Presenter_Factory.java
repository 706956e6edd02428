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
    /**
     * The provider names differ from their types. navigatorProvider gives PresenterDependencies,
     * and bindCheckUseCaseProvider gives DeviceIdUseCase.
     */
    private final MembersInjector<ResetStep1Presenter> membersInjector;
    private final Provider<PresenterDependencies> navigatorProvider;
    private final Provider<BindAccountUseCase> checkPhoneUseCaseProvider;
    private final Provider<DeviceIdUseCase> bindCheckUseCaseProvider;
    private final Provider<BindPhoneCheckUseCase> sendCodeUseCaseProvider;

    public ResetStep1Presenter_Factory(
            MembersInjector<ResetStep1Presenter> membersInjector,
            Provider<PresenterDependencies> navigatorProvider,
            Provider<BindAccountUseCase> checkPhoneUseCaseProvider,
            Provider<DeviceIdUseCase> bindCheckUseCaseProvider,
            Provider<BindPhoneCheckUseCase> sendCodeUseCaseProvider) {
        // These asserts run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert checkPhoneUseCaseProvider != null;
        this.checkPhoneUseCaseProvider = checkPhoneUseCaseProvider;
        assert bindCheckUseCaseProvider != null;
        this.bindCheckUseCaseProvider = bindCheckUseCaseProvider;
        assert sendCodeUseCaseProvider != null;
        this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
    }

    @Override
    public ResetStep1Presenter get() {
        // Argument order must match the presenter constructor: dependencies, BindAccountUseCase,
        // DeviceIdUseCase, BindPhoneCheckUseCase.
        ResetStep1Presenter presenter = new ResetStep1Presenter(
                navigatorProvider.get(),
                checkPhoneUseCaseProvider.get(),
                bindCheckUseCaseProvider.get(),
                sendCodeUseCaseProvider.get());
        // Every get() builds a new presenter, with member injection applied after construction.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<ResetStep1Presenter> create(
            MembersInjector<ResetStep1Presenter> membersInjector,
            Provider<PresenterDependencies> navigatorProvider,
            Provider<BindAccountUseCase> checkPhoneUseCaseProvider,
            Provider<DeviceIdUseCase> bindCheckUseCaseProvider,
            Provider<BindPhoneCheckUseCase> sendCodeUseCaseProvider) {
        return new ResetStep1Presenter_Factory(
                membersInjector,
                navigatorProvider,
                checkPhoneUseCaseProvider,
                bindCheckUseCaseProvider,
                sendCodeUseCaseProvider);
    }
}
