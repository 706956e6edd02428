/*
 * Creates SuningLoginPresenter instances for the dependency graph. Each get() builds a new
 * presenter from values taken from four providers, then runs the members injector on it. Because
 * of this order, any field injection happens only after the constructor has finished. Instances
 * are not cached here, so every call returns a separate presenter.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.biz.device.DeviceIdUseCase;
import com.selterel.basedomain.biz.device.RiskCheckUseCase;
import com.selterel.basedomain.biz.device.UserInfoWithDeviceUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

public final class SuningLoginPresenter_Factory implements dagger.internal.Factory<SuningLoginPresenter> {
    /**
     * Applied after construction to fill the presenter's injectable fields.
     */
    private final dagger.MembersInjector<SuningLoginPresenter> membersInjector;
    private final javax.inject.Provider<PresenterDependencies> baseProvider;
    private final javax.inject.Provider<RiskCheckUseCase> checkRiskProvider;
    private final javax.inject.Provider<UserInfoWithDeviceUseCase> loginProvider;
    private final javax.inject.Provider<DeviceIdUseCase> deviceProvider;

    @Override
    public SuningLoginPresenter get() {
        return newInstance();
    }


    public SuningLoginPresenter_Factory(dagger.MembersInjector<SuningLoginPresenter> membersInjector,
            javax.inject.Provider<PresenterDependencies> baseProvider,
            javax.inject.Provider<RiskCheckUseCase> checkRiskProvider,
            javax.inject.Provider<UserInfoWithDeviceUseCase> loginProvider, javax.inject.Provider<DeviceIdUseCase> deviceProvider) {
        // These assertions check the providers only when assertions are enabled; in normal runs a
        // null provider is stored and fails later, when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert baseProvider != null;
        this.baseProvider = baseProvider;
        assert checkRiskProvider != null;
        this.checkRiskProvider = checkRiskProvider;
        assert loginProvider != null;
        this.loginProvider = loginProvider;
        assert deviceProvider != null;
        this.deviceProvider = deviceProvider;
    }

    public SuningLoginPresenter newInstance() {
        // Provider values are pulled in constructor parameter order: base dependencies, then the
        // risk-check, login and device-id use cases.
        SuningLoginPresenter instance = new SuningLoginPresenter(baseProvider.get(), checkRiskProvider.get(), loginProvider.get(), deviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point used in place of the constructor; it does nothing beyond calling it.
     */
    public static dagger.internal.Factory<SuningLoginPresenter> create(dagger.MembersInjector<SuningLoginPresenter> membersInjector,
            javax.inject.Provider<PresenterDependencies> baseProvider,
            javax.inject.Provider<RiskCheckUseCase> checkRiskProvider,
            javax.inject.Provider<UserInfoWithDeviceUseCase> loginProvider, javax.inject.Provider<DeviceIdUseCase> deviceProvider) {
        return new SuningLoginPresenter_Factory(membersInjector, baseProvider, checkRiskProvider, loginProvider, deviceProvider);
    }


}
