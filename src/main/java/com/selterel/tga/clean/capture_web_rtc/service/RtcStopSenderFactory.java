/*
 * Dagger factory for RtcStopSender. Each get call builds a new sender from the provided
 * PresenterDependencies and then runs member injection on it. Because every instance keeps its own
 * one-shot udpState, the component's scoping decides whether stop signals are shared between
 * users.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class RtcStopSenderFactory implements Factory<RtcStopSender> {
    @Override
    public RtcStopSender get() {
        // Returns a new instance every time; this class caches nothing.
        return createInstance();
    }
    private final MembersInjector<RtcStopSender> membersInjector;
    private final Provider<PresenterDependencies> provider;

    public RtcStopSenderFactory(MembersInjector<RtcStopSender> membersInjector,
            Provider<PresenterDependencies> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public RtcStopSender createInstance() {
        RtcStopSender sender = new RtcStopSender(provider.get());
        // Member injection runs after construction, so injected members are not yet set while the
        // constructor is running.
        membersInjector.injectMembers(sender);
        return sender;
    }

    /**
     * Static entry point that only wraps the two collaborators; the constructor's assertions
     * apply.
     */
    public static  Factory<RtcStopSender> create(MembersInjector<RtcStopSender> membersInjector, Provider<PresenterDependencies> provider) {
        return new RtcStopSenderFactory(membersInjector, provider);
    }
}
