/*
 * Lists the four kinds of verification-code request. Ordinals follow declaration order, starting
 * at REGISTER 0.
 */
package com.selterel.basedomain.entity;

/**
 * 验证码请求类型：注册、找回密码、绑定手机、快捷登录
 */
public enum ReqType {
    REGISTER,
    FORGET,
    BINDPHONE,
    QUICK_LOGIN
}
