/*
 * Creates DrawResultPresenter instances for Dagger. Each get builds a new presenter from the
 * current values of the three providers and then runs the members injector on it. create is a
 * static factory for the factory itself.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import com.selterel.basedomain.biz.envelope.DrawEnvelopeDetailUseCase;
import com.selterel.basedomain.biz.envelope.GiftEnvelopeUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrawResultPresenter_Factory implements Factory<DrawResultPresenter> {
    private final MembersInjector<DrawResultPresenter> membersInjector;

    /**
     * Supplies the PresenterDependencies constructor argument, whatever its name suggests.
     */
    private final Provider<PresenterDependencies> executorProvider;

    private final Provider<GiftEnvelopeUseCase> envelopeUseCaseProvider;

    private final Provider<DrawEnvelopeDetailUseCase> drawUseCaseProvider;

    public DrawResultPresenter_Factory(
            MembersInjector<DrawResultPresenter> membersInjector,
            Provider<PresenterDependencies> executorProvider,
            Provider<GiftEnvelopeUseCase> envelopeUseCaseProvider,
            Provider<DrawEnvelopeDetailUseCase> drawUseCaseProvider) {
        // These asserts only run when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
        assert envelopeUseCaseProvider != null;
        this.envelopeUseCaseProvider = envelopeUseCaseProvider;
        assert drawUseCaseProvider != null;
        this.drawUseCaseProvider = drawUseCaseProvider;
    }

    @Override
    public DrawResultPresenter get() {
        // Each call builds a new presenter, so nothing is cached here.
        return newInstance();
    }

    public DrawResultPresenter newInstance() {
        DrawResultPresenter instance = new DrawResultPresenter(executorProvider.get(), envelopeUseCaseProvider.get(), drawUseCaseProvider.get());
        // Member injection runs after the constructor, so injected fields are not yet set while
        // the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DrawResultPresenter> create(
            MembersInjector<DrawResultPresenter> membersInjector,
            Provider<PresenterDependencies> executorProvider,
            Provider<GiftEnvelopeUseCase> envelopeUseCaseProvider,
            Provider<DrawEnvelopeDetailUseCase> drawUseCaseProvider) {
        return new DrawResultPresenter_Factory(membersInjector, executorProvider, envelopeUseCaseProvider, drawUseCaseProvider);
    }
}
