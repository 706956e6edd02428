package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FeedUseCase2 from an InteractApi provider. Each get() returns a freshly built instance.
 */
public final class FeedUseCaseFactory2 implements Factory<FeedUseCase2> {

    private final MembersInjector<FeedUseCase2> membersInjector;
    private final Provider<InteractApi> provider;

    @Override
    public FeedUseCase2 get() {
        return newInstance();
    }

    public FeedUseCaseFactory2(
        MembersInjector<FeedUseCase2> membersInjector,
        Provider<InteractApi> provider) {
        // Checked only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public FeedUseCase2 newInstance() {
        FeedUseCase2 instance = new FeedUseCase2(provider.get());
        // Runs after construction, since member injection needs the created instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FeedUseCase2> create(MembersInjector<FeedUseCase2> membersInjector, Provider<InteractApi> provider) {
        return new FeedUseCaseFactory2(membersInjector, provider);
    }
}
