/*
 * A queue where offer adds messages and observe emits them as a stream.
 */
package com.selterel.basedata.repository.message.contract;

import rx.Observable;

/**
 * 消息分发队列
 */

public interface MessageQueue<T> {

    Observable<T> observe();

    void offer(T msg);
}
