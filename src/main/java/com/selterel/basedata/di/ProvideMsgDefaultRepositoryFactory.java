/*
 * Supplies the UserView named "default": each get() takes a PollMsgEnricher and a UserSession from
 * their providers and passes them to MsgModule.provideMsgDefaultRepository, which builds a new
 * MsgWebSocketDatasource from them. Because that module method is unscoped and this factory stores
 * no result, every get() yields a fresh data source.
 */
package com.selterel.basedata.di;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.store.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideMsgDefaultRepositoryFactory implements Factory<UserView> {
    private final MsgModule module;
    private final Provider<PollMsgEnricher> pollMsgEnricherProvider;
    private final Provider<UserSession> userSessionProvider;

    @Override
    public UserView get() {
        return provideMsgDefaultRepository();
    }

    /**
     * Arguments mirror the module method's parameters; the assert checks apply only when
     * assertions are enabled.
     */
    public ProvideMsgDefaultRepositoryFactory(MsgModule module, Provider<PollMsgEnricher> pollMsgEnricherProvider, Provider<UserSession> userSessionProvider) {
        assert module != null;
        this.module = module;
        assert pollMsgEnricherProvider != null;
        this.pollMsgEnricherProvider = pollMsgEnricherProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
    }

    public UserView provideMsgDefaultRepository() {
        // Both providers are queried anew on every call, in argument order: enricher first, then
        // session.
        UserView temp = this.module.provideMsgDefaultRepository(this.pollMsgEnricherProvider.get(), this.userSessionProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserView> create(MsgModule module, Provider<PollMsgEnricher> pollMsgEnricherProvider, Provider<UserSession> userSessionProvider) {
        return new ProvideMsgDefaultRepositoryFactory(module, pollMsgEnricherProvider, userSessionProvider);
    }
}
