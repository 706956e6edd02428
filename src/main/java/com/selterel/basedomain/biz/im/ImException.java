/*
 * Carries a failed private-message send as an unchecked exception: the code is fixed at
 * construction, while the server text and the resendable message are attached later through
 * setters and stay null until then.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.entity.clean.ImMessageBean;

/**
 * 私信发送失败：code 为服务器结果码（3 未登录，-100 网络等其他错误），errormsg 为服务器提示，
 * wrongMsg 为发送失败、可以重发的消息
 */
public class ImException extends RuntimeException {

    private final int code;
    private String errormsg;
    private ImMessageBean wrongMsg;

    /**
     * The message text holds only the code, so code 3 gives "im error 3"; errormsg is never part
     * of it.
     */
    public ImException(int code) {
        super("im error " + code);
        this.code = code;
    }

    public ImException(int code, Throwable cause) {
        super("im error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public ImMessageBean getWrongMsg() {
        return wrongMsg;
    }

    public void setWrongMsg(ImMessageBean wrongMsg) {
        this.wrongMsg = wrongMsg;
    }
}
