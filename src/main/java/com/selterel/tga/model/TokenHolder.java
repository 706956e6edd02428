package com.selterel.tga.model;

/**
 * Holds one token string set by the constructor; no getter exposes it.
 */
public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
