/*
 * Dagger members injector for RtcScreenService. It first runs the injector of the MvpService
 * superclass, then fills sender and screenInfo with fresh values from their providers. The static
 * create method and the constructor only store the three collaborators, and the constructor
 * asserts that each is non-null, which is checked only when assertions are enabled.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.service.MvpService;
import com.selterel.tga.clean.di.ScreenServiceComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RtcScreenServiceMembersInjector implements MembersInjector<RtcScreenService> {
    private final MembersInjector<MvpService<ScreenServiceComponent,RtcStopSender>> membersInjector;
    private final Provider<RtcStopSender> stopSenderProvider;
    private final Provider<DensityUtil> screenInfoProvider;


    @Override
    public void injectMembers(RtcScreenService paramT) {
        // Delegates to injectFields, which also rejects a null service.
        injectFields(paramT);
    }

    public RtcScreenServiceMembersInjector(MembersInjector<MvpService<ScreenServiceComponent,RtcStopSender>> paramMembersInjector,
                                              Provider<RtcStopSender> paramProvider1,
                                              Provider<DensityUtil> paramProvider2) {
        assert paramMembersInjector != null;
        this.membersInjector = paramMembersInjector;
        assert paramProvider1 != null;
        this.stopSenderProvider = paramProvider1;
        assert paramProvider2 != null;
        this.screenInfoProvider = paramProvider2;
    }

    public void injectFields(RtcScreenService service) {
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Superclass members are injected before this class's own fields, matching field
            // injection order from parent to child.
            membersInjector.injectMembers(service);
            // Each injection asks the provider for a value, so scoping in the component decides
            // whether services share one sender.
            service.sender = stopSenderProvider.get();
            service.screenInfo = screenInfoProvider.get();
        }
    }


    public static MembersInjector<RtcScreenService> create(MembersInjector<MvpService<ScreenServiceComponent,RtcStopSender>> paramMembersInjector,
                                                       Provider<RtcStopSender> paramProvider1,
                                                       Provider<DensityUtil> paramProvider2) {
        return new RtcScreenServiceMembersInjector(paramMembersInjector, paramProvider1, paramProvider2);
    }
}
