/*
 * Lists the send outcomes, success included, as constants that can also carry a server message
 * attached at run time.
 */
package com.selterel.basedomain.biz.sendmsg;

/**
 * 发送消息的结果。msg 是服务器给出的提示，由 setMsg 写入枚举常量本身，
 * 所以同一个常量的所有持有者看到的是最后一次写入的提示。
 */
public enum SendMsgErrorCode {
    CODE_SUCCESS,
    /**
     * 发送失败（未列出的服务器错误码）
     */
    CODE_FAIL,
    /**
     * 用户未登录
     */
    CODE_LOGIN,
    /**
     * 房间内被禁言
     */
    CODE_MEMEBER,
    /**
     * 房间被禁言
     */
    CODE_BLOCK,
    /**
     * 用户未绑定手机号
     */
    CODE_BIND,
    /**
     * 网络异常
     */
    CODE_NETERROR,
    /**
     * 发送太频繁
     */
    CODE_FREQ,
    /**
     * 重复消息
     */
    CODE_DUPLICATE,
    /**
     * 验证通过，可以发送
     */
    CODE_VALID,
    /**
     * 房间号不对
     */
    CODE_WRONG_SPORT_ROOM,
    /**
     * 参数错误
     */
    CODE_PARAMS,
    /**
     * 系统错误
     */
    CODE_SYS;

    /**
     * Null until setMsg is first called; CODE_SUCCESS can carry text in the same way as the
     * failure codes.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
