/*
 * Supplies NotificationPollUseCase instances for dependency injection. Each get builds a fresh
 * object from the current AnchorApi and LocalMsgQueue providers, then runs the members injector,
 * so field injection happens after construction. The constructor asserts that no dependency is
 * null; Java checks these only when assertions are enabled.
 */
package com.selterel.basedomain.biz.notification;

import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationPollUseCaseFactory implements Factory<NotificationPollUseCase> {
    private final MembersInjector<NotificationPollUseCase> membersInjector;
    private final Provider<AnchorApi> dataSourceProvider;
    private final Provider<LocalMsgQueue> messageStoreProvider;

    public NotificationPollUseCaseFactory(MembersInjector<NotificationPollUseCase> membersInjector, Provider<AnchorApi> provider,
                                          Provider<LocalMsgQueue> localMsgQueueProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        dataSourceProvider = provider;
        assert localMsgQueueProvider != null;
        messageStoreProvider = localMsgQueueProvider;
    }

    @Override
    public NotificationPollUseCase get() {
        return createInstance();
    }

    public NotificationPollUseCase createInstance() {
        // Constructor injection runs first and member injection second, so injected fields are set
        // on a fully built instance.
        NotificationPollUseCase instance = new NotificationPollUseCase(dataSourceProvider.get(), messageStoreProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point, equivalent to calling the constructor.
     */
    public static Factory<NotificationPollUseCase> create(
            MembersInjector<NotificationPollUseCase> membersInjector, Provider<AnchorApi> provider, Provider<LocalMsgQueue> localMsgQueueProvider) {
        return new NotificationPollUseCaseFactory(membersInjector, provider, localMsgQueueProvider);
    }
}
