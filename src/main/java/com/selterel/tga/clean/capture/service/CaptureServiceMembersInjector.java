/*
 * Fills the injectable members of a CaptureService in two stages. A supertype injector first fills
 * the members inherited from MvpService. Then three fields of CaptureService itself are set, each
 * taken from its own Provider at the moment of injection.
 */
package com.selterel.tga.clean.capture.service;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.service.MvpService;
import com.selterel.tga.clean.capture.screen.ScreenCaptureController;
import com.selterel.tga.clean.push.SuiPaiPushComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaptureServiceMembersInjector implements MembersInjector<CaptureService> {
    private final MembersInjector<MvpService<SuiPaiPushComponent, LiveCapturePresenter>> supertypeMembersInjector;
    private final Provider<ScreenCaptureController> captureSource;
    private final Provider<DensityUtil> spUtil;
    private final Provider<LiveCapturePresenter> presenter;

    public CaptureServiceMembersInjector(MembersInjector<MvpService<SuiPaiPushComponent, LiveCapturePresenter>> supertypeMembersInjector, Provider<ScreenCaptureController> captureSource, Provider<DensityUtil> spUtil, Provider<LiveCapturePresenter> presenter) {
        assert supertypeMembersInjector != null;
        this.supertypeMembersInjector = supertypeMembersInjector;
        assert captureSource != null;
        this.captureSource = captureSource;
        assert spUtil != null;
        this.spUtil = spUtil;
        assert presenter != null;
        this.presenter = presenter;
    }

    @Override
    public void injectMembers(CaptureService instance) {
        // A null target is rejected here with a NullPointerException before anything reaches the
        // supertype injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members go first, so the MvpService part of the instance is populated before
        // the subclass fields are assigned.
        supertypeMembersInjector.injectMembers(instance);
        instance.captureManager = captureSource.get();
        instance.screenHelper = spUtil.get();
        // The presenter is fetched anew on every injection. If this provider is a
        // CapturePresenterFactory, each CaptureService gets its own presenter.
        instance.livePresenter = presenter.get();
    }

    public static MembersInjector<CaptureService> create(MembersInjector<MvpService<SuiPaiPushComponent, LiveCapturePresenter>> supertypeMembersInjector, Provider<ScreenCaptureController> captureSource, Provider<DensityUtil> spUtil, Provider<LiveCapturePresenter> presenter) {
        return new CaptureServiceMembersInjector(supertypeMembersInjector, captureSource, spUtil, presenter);
    }
}
