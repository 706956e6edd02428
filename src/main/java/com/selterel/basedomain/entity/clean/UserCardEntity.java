/*
 * Wrapper for the user card reply; code has no accessor here, so callers can only reach data.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 用户名片接口（user/getappusercardinfo）的返回
 */
public class UserCardEntity {
    private int code;
    private UserCard data;

    public UserCard getData() {
        return data;
    }
}
