package com.selterel.basedata.repository.message.contract;

import com.selterel.basedomain.api.view.UserView;

/**
 * 消息请求数据源
 */

public interface MessageSource<T> extends UserView<T> {
}
