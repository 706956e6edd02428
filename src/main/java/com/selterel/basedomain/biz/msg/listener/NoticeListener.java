/*
 * Delivers notices as plain strings rather than poll beans, alongside onText.
 */
package com.selterel.basedomain.biz.msg.listener;

public interface NoticeListener extends TextListener{

    /**
     * 公告
     * */
    void onNotice(String msg);
}
