/*
 * With no accessors, these fields are filled and read only through serialization.
 */
package com.selterel.basedomain.entity;

/**
 * 找回密码（mobile/forget）的返回
 */
public class ResetPassResp {
    private int status;
    private String error_msg;
    private boolean success;
}
