/*
 * Fills a GiftSwitcherView's injected members: the parent DaggerFrameLayout injector runs first,
 * then giftSendPresenter is taken from the provider. The static create factory and the constructor
 * only capture the two collaborators that every later injectMembers call uses.
 */
package com.selterel.tga.clean.commonlive.giftview;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftSwitcherViewInjector implements MembersInjector<GiftSwitcherView> {
    private final MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector;

    private final Provider<GiftSendPresenter> dataProvider;

    public GiftSwitcherViewInjector(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector, Provider<GiftSendPresenter> dataProvider) {
        // These asserts run only when assertions are enabled; otherwise a null collaborator is
        // stored and fails on the first injection.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(GiftSwitcherView instance) {
        injectFields(instance);
    }

    public void injectFields(GiftSwitcherView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The parent members are injected before giftSendPresenter, so it is always the last field
            // set; a null instance throws before either step.
            this.membersInjector.injectMembers(instance);
            instance.giftSendPresenter = dataProvider.get();
        }
    }

    /**
     * Returns a new injector on each call; no instance is cached.
     */
    public static MembersInjector<GiftSwitcherView> create(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector, Provider<GiftSendPresenter> dataProvider) {
        return new GiftSwitcherViewInjector(membersInjector, dataProvider);
    }
}
