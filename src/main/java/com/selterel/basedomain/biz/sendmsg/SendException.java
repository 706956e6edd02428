/*
 * Checked exception whose message is the error code's constant name, or null when no code is
 * given.
 */
package com.selterel.basedomain.biz.sendmsg;

/**
 * 发送消息失败，带着失败的结果码
 */
public class SendException extends Exception {

    protected SendMsgErrorCode sendMsgErrorCode;

    public SendException(SendMsgErrorCode sendMsgErrorCode) {
        super(sendMsgErrorCode == null ? null : sendMsgErrorCode.name());
        this.sendMsgErrorCode = sendMsgErrorCode;
    }
}
