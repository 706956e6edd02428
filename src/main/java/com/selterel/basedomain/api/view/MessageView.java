package com.selterel.basedomain.api.view;

import com.selterel.basedomain.api.BaseApi;

/**
 * Combines UserView with BaseApi and adds the choice of the message source by its key.
 */
public interface MessageView<T> extends UserView<T>, BaseApi {

    void setSourceKey(String sourceKey);
}
