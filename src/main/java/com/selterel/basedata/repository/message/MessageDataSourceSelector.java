/*
 * Chooses between two injected UserView sources by a key string. Both sit behind Lazy, so a source
 * is built only when it is first selected.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.sputils.util.Logger2;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 消息数据源工厂
 */

public class MessageDataSourceSelector {

    /**
     * Set by member injection after construction, so a selector made with new alone has null
     * sources.
     */
    @Named("default")
    @Inject
    Lazy<UserView> primarySource;
    @Named("net")
    @Inject
    Lazy<UserView> secondarySource;

    @Inject
    public MessageDataSourceSelector() {

    }

    /**
     * Returns primarySource only when name equals chatTypeWebSocket, and secondarySource for every other
     * value.
     */
    public UserView selectSource(String name) {

        Logger2.error("MessageDataSourceFactory provideDatasource =" + name);
        return AppConstants.DebugConfig.chatTypeWebSocket.equals(name) ? primarySource.get() : secondarySource.get();
    }

}
