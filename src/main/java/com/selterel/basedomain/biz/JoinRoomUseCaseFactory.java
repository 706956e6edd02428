/*
 * Creates JoinRoomUseCase instances. Each create() pulls a JoinRoomApi, a LocalMsgQueue and a
 * VipApi from their providers, passes them to the constructor in that order, and then runs the
 * members injector on the new object. The factory never keeps the use case, so every call returns
 * a separate instance. Whether the providers return fresh or shared collaborators is up to them.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.JoinRoomApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinRoomUseCaseFactory implements Factory<JoinRoomUseCase> {
    private final MembersInjector<JoinRoomUseCase> membersInjector;

    private final Provider<JoinRoomApi> joinRoomApiProvider;

    private final Provider<LocalMsgQueue> messageDispatcherProvider;

    private final Provider<VipApi> vipApiProvider;

    public JoinRoomUseCaseFactory(
            MembersInjector<JoinRoomUseCase> membersInjector,
            Provider<JoinRoomApi> joinRoomApiProvider,
            Provider<LocalMsgQueue> messageDispatcherProvider,
            Provider<VipApi> vipApiProvider) {
        // These checks apply only with JVM assertions enabled. Without them, null providers are
        // accepted here and fail later, at create().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert joinRoomApiProvider != null;
        this.joinRoomApiProvider = joinRoomApiProvider;
        assert messageDispatcherProvider != null;
        this.messageDispatcherProvider = messageDispatcherProvider;
        assert vipApiProvider != null;
        this.vipApiProvider = vipApiProvider;
    }

    @Override
    public JoinRoomUseCase get() {
        return create();
    }

    public JoinRoomUseCase create() {
        JoinRoomUseCase instance = new JoinRoomUseCase(
                joinRoomApiProvider.get(), messageDispatcherProvider.get(), vipApiProvider.get());
        // Member injection happens after construction, so injected fields are still unset while
        // the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<JoinRoomUseCase> create(
            MembersInjector<JoinRoomUseCase> membersInjector,
            Provider<JoinRoomApi> joinRoomApiProvider,
            Provider<LocalMsgQueue> messageDispatcherProvider,
            Provider<VipApi> vipApiProvider) {
        return new JoinRoomUseCaseFactory(
                membersInjector,
                joinRoomApiProvider,
                messageDispatcherProvider,
                vipApiProvider);
    }
}
