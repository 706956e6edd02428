/*
 * Builds SubMsgPresenter instances for Dagger. Each get call takes one value from each of the five
 * providers, in constructor order, and constructs a new presenter. It then runs the members
 * injector on that instance before returning it. create is the static entry point and returns the
 * same factory typed as Factory.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.parser.MsgParserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgPresenter_Factory implements Factory<SubMsgPresenter> {

    /**
     * Runs after the constructor, so members it injects are not yet set while the constructor and
     * bindListener run.
     */
    private final MembersInjector<SubMsgPresenter> membersInjector;

    /**
     * The order of these providers matches the SubMsgPresenter constructor parameters.
     */
    private final Provider<LocalMsgQueue> msgQueueProvider;
    private final Provider<MessageView> connectionProvider;
    private final Provider<MsgParserManager> dispatcherProvider;
    private final Provider<ParamsMapper> sessionFactoryProvider;
    private final Provider<UserTypeListUseCase> roleManagerProvider;

    public MsgPresenter_Factory(MembersInjector<SubMsgPresenter> membersInjector,
                                Provider<LocalMsgQueue> msgQueueProvider,
                                Provider<MessageView> connectionProvider,
                                Provider<MsgParserManager> dispatcherProvider,
                                Provider<ParamsMapper> sessionFactoryProvider,
                                Provider<UserTypeListUseCase> roleManagerProvider) {
        // These checks run only when JVM assertions are enabled. Otherwise a null provider is
        // accepted here and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert msgQueueProvider != null;
        this.msgQueueProvider = msgQueueProvider;
        assert connectionProvider != null;
        this.connectionProvider = connectionProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert sessionFactoryProvider != null;
        this.sessionFactoryProvider = sessionFactoryProvider;
        assert roleManagerProvider != null;
        this.roleManagerProvider = roleManagerProvider;
    }

    @Override
    public SubMsgPresenter get() {
        // Every call builds a new presenter. Whether the queue and the other dependencies are
        // shared depends on how each provider is scoped.
        SubMsgPresenter instance = new SubMsgPresenter(
                msgQueueProvider.get(),
                connectionProvider.get(),
                dispatcherProvider.get(),
                sessionFactoryProvider.get(),
                roleManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Equivalent to calling the constructor directly, but exposes the result only as a Factory.
     */
    public static Factory<SubMsgPresenter> create(
            MembersInjector<SubMsgPresenter> membersInjector,
            Provider<LocalMsgQueue> msgQueueProvider,
            Provider<MessageView> connectionProvider,
            Provider<MsgParserManager> dispatcherProvider,
            Provider<ParamsMapper> sessionFactoryProvider,
            Provider<UserTypeListUseCase> roleManagerProvider) {
        return new MsgPresenter_Factory(
                membersInjector,
                msgQueueProvider,
                connectionProvider,
                dispatcherProvider,
                sessionFactoryProvider,
                roleManagerProvider);
    }

}
