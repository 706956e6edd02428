/*
 * Wraps a risk-checked response generically, with T as the payload type. Risk holds the policy
 * number and an Extra with the captcha and token strings. Only getters exist, so callers read an
 * envelope but never change it. A field the response left out stays 0 or null.
 */
package com.selterel.tga.data.entity;

/**
 * Envelope of the risk-checked calls: the result code, the payload and, when the server asks for a
 * captcha, the risk policy with its parameters.
 */
public class BaseRiskBean<T> {

    private int code;
    private T data;
    private Risk risk;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Risk getRisk() {
        return risk;
    }

    /**
     * Risk and Extra may both be null, so check getRisk() and then getExtra() before reading the
     * captcha or the token.
     */
    public static class Risk {
        private int policy;
        private Extra extra;

        public int getPolicy() {
            return policy;
        }

        public Extra getExtra() {
            return extra;
        }
    }

    public static class Extra {
        private String capatcha;
        private String token;

        public String getCapatcha() {
            return capatcha;
        }

        public String getToken() {
            return token;
        }
    }
}
