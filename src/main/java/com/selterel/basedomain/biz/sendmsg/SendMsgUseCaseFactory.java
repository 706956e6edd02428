/*
 * Builds SendMsgUseCase in the shape of a Dagger Factory: it takes the three constructor
 * dependencies from providers, constructs the instance, then runs members injection on it.
 */
package com.selterel.basedomain.biz.sendmsg;

import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMsgUseCaseFactory implements Factory<SendMsgUseCase> {
    private final MembersInjector<SendMsgUseCase> membersInjector;

    private final Provider<OnlineUserApi> apiProvider;
    private final Provider<PollMsgEnricherProvider> enricherProvider;
    private final Provider<LocalMsgQueue> queueProvider;

    public SendMsgUseCaseFactory(MembersInjector<SendMsgUseCase> membersInjector
            , Provider<OnlineUserApi> apiProvider
            , Provider<PollMsgEnricherProvider> enricherProvider
            , Provider<LocalMsgQueue> queueProvider) {
        // Asserts only run when the JVM enables them; otherwise a null argument is stored and
        // surfaces later, on get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert enricherProvider != null;
        this.enricherProvider = enricherProvider;
        assert queueProvider != null;
        this.queueProvider = queueProvider;
    }

    @Override
    public SendMsgUseCase get() {
        return createUseCase();
    }

    public static Factory<SendMsgUseCase> create(MembersInjector<SendMsgUseCase> membersInjector
            , Provider<OnlineUserApi> apiProvider
            , Provider<PollMsgEnricherProvider> enricherProvider
            , Provider<LocalMsgQueue> queueProvider) {
        return new SendMsgUseCaseFactory(membersInjector, apiProvider, enricherProvider, queueProvider);
    }

    /**
     * Each call pulls fresh values from the providers and returns a new instance, so each use case
     * gets its own rate-limit state.
     */
    public SendMsgUseCase createUseCase() {
        SendMsgUseCase instance = new SendMsgUseCase(apiProvider.get(), enricherProvider.get(), queueProvider.get());
        // Members are injected after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }


}
