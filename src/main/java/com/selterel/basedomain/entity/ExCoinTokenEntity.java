/*
 * Only deserialization can fill token, since it has no setter.
 */
package com.selterel.basedomain.entity;

/**
 * 校验龙币密码后拿到的令牌
 */
public class ExCoinTokenEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
