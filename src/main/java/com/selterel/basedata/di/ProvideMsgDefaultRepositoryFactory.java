package com.selterel.basedata.di;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.store.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls MsgModule.provideMsgDefaultRepository with fresh values from both providers, so
 * every call yields a new MsgWebSocketDatasource.
 */
public final class ProvideMsgDefaultRepositoryFactory implements Factory<UserView> {
    private final MsgModule module;
    private final Provider<PollMsgEnricher> msgCommonProvider;
    private final Provider<UserSession> domainProvider;

    @Override
    public UserView get() {
        return provideMsgDefaultRepository();
    }

    public ProvideMsgDefaultRepositoryFactory(MsgModule module, Provider<PollMsgEnricher> msgCommonProvider, Provider<UserSession> domainProvider) {
        // Checked only with assertions enabled; otherwise a null argument fails on first get().
        assert module != null;
        this.module = module;
        assert msgCommonProvider != null;
        this.msgCommonProvider = msgCommonProvider;
        assert domainProvider != null;
        this.domainProvider = domainProvider;
    }

    public UserView provideMsgDefaultRepository() {
        // Arguments follow the module method's parameter order: enricher first, then session.
        UserView temp = this.module.provideMsgDefaultRepository(this.msgCommonProvider.get(), this.domainProvider.get());
        // A null result throws here.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserView> create(MsgModule module, Provider<PollMsgEnricher> msgCommonProvider, Provider<UserSession> domainProvider) {
        return new ProvideMsgDefaultRepositoryFactory(module, msgCommonProvider, domainProvider);
    }
}
