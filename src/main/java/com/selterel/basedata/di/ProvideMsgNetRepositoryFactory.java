/*
 * Supplies the UserView named "net": get() fetches a PollMsgEnricher, an EntityMapper and an
 * HttpClientProvider and hands them to MsgModule.provideMsgNetRepository. That method logs a line
 * at error level and builds a new PollMessagePoller, taking the client provider first and the
 * enricher last, the reverse of the order used here. Each get() therefore logs once and yields a
 * distinct poller.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.api.view.UserView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideMsgNetRepositoryFactory implements Factory<UserView> {
    private final MsgModule module;
    private final Provider<PollMsgEnricher> pollMsgEnricherProvider;
    private final Provider<EntityMapper> mapperProvider;
    private final Provider<HttpClientProvider> netClientProvider;

    @Override
    public UserView get() {
        return provideMsgNetRepository();
    }

    /**
     * The parameter order matches create() and the module method: enricher, mapper, client
     * provider.
     */
    public ProvideMsgNetRepositoryFactory(MsgModule module, Provider<PollMsgEnricher> pollMsgEnricherProvider, Provider<EntityMapper> mapperProvider, Provider<HttpClientProvider> netClientProvider) {
        assert module != null;
        this.module = module;
        assert pollMsgEnricherProvider != null;
        this.pollMsgEnricherProvider = pollMsgEnricherProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert netClientProvider != null;
        this.netClientProvider = netClientProvider;
    }

    public UserView provideMsgNetRepository() {
        // All three providers are asked for a value before the module method runs, so a failure in
        // any of them stops the call before anything is logged.
        UserView temp = this.module.provideMsgNetRepository(this.pollMsgEnricherProvider.get(), this.mapperProvider.get(), this.netClientProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserView> create(MsgModule module, Provider<PollMsgEnricher> pollMsgEnricherProvider, Provider<EntityMapper> mapperProvider, Provider<HttpClientProvider> netClientProvider) {
        return new ProvideMsgNetRepositoryFactory(module, pollMsgEnricherProvider, mapperProvider, netClientProvider);
    }
}
