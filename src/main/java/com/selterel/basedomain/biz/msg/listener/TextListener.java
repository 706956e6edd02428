/*
 * The root callback that the other listener interfaces extend. MsgPresenter forwards nothing while
 * its TextListener is null.
 */
package com.selterel.basedomain.biz.msg.listener;

public interface TextListener {

    /**
     * 文本类型输出
     */
    void onText(String msg);
}
