/*
 * Fills a ComboGiftView's injected members in two steps: the parent injector sets the
 * DaggerFrameLayout fields, then comboPresenter is taken from the provider. The static create
 * factory and the constructor only capture these two collaborators, which every later
 * injectMembers call uses.
 */
package com.selterel.tga.clean.commonlive.giftview;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComboGiftViewInjector implements MembersInjector<ComboGiftView> {
    private final MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector;

    private final Provider<GiftSendPresenter> dataProvider;

    public ComboGiftViewInjector(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector, Provider<GiftSendPresenter> dataProvider) {
        // assert checks only when assertions are enabled, so otherwise a null argument is stored
        // and fails later, at injection.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(ComboGiftView instance) {
        injectFields(instance);
    }

    /**
     * Rejects null before touching either collaborator; the parent injector runs before
     * comboPresenter is set, and the provider is queried once per injection.
     */
    public void injectFields(ComboGiftView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.membersInjector.injectMembers(instance);
            instance.comboPresenter = dataProvider.get();
        }
    }

    public static MembersInjector<ComboGiftView> create(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> membersInjector, Provider<GiftSendPresenter> dataProvider) {
        return new ComboGiftViewInjector(membersInjector, dataProvider);
    }
}
