/*
 * Dagger module that binds message types: two UserView implementations told apart by the names
 * "default" and "net", and MessageView mapped onto an injected PollMessageRepository. None of
 * these providers is scoped, so each injection calls the method again and, for the two UserView
 * bindings, builds a new object.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.repository.message.PollMessageRepository;
import com.selterel.basedata.repository.message.poll.PollMessagePoller;
import com.selterel.basedata.repository.socket.MsgWebSocketDatasource;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.store.UserSession;
import com.selterel.sputils.util.Logger2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class MsgModule {
    @Provides
    @Named("default")
    public UserView provideMsgDefaultRepository(PollMsgEnricher pollMsgEnricher, UserSession userSession) {
        return new MsgWebSocketDatasource(pollMsgEnricher, userSession);
    }

    /**
     * Logs at error level on every call, then builds the poller with the HTTP client provider
     * first, then the mapper, then the enricher.
     */
    @Provides
    @Named("net")
    public UserView provideMsgNetRepository(PollMsgEnricher pollMsgEnricher, EntityMapper mapper, HttpClientProvider httpClientProvider) {
        Logger2.error("MsgModule ===============");
        return new PollMessagePoller(httpClientProvider, mapper, pollMsgEnricher);
    }

    /**
     * Package-private and unqualified; it returns the injected repository itself, typed as
     * MessageView, so no new object is made here.
     */
    @Provides
    MessageView provideMsgEntityBinding(PollMessageRepository pollMessageRepository) {
        return pollMessageRepository;
    }
}
