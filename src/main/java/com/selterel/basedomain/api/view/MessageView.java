package com.selterel.basedomain.api.view;

import com.selterel.basedomain.api.BaseApi;

/**
 * Combines UserView with BaseApi and adds display of a plain text message.
 */
public interface MessageView<T> extends UserView<T>, BaseApi {

    void showMessage(String msg);
}
