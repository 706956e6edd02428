/*
 * Carries a verification outcome and its message, posted on the EventBus by GeetestVerifier.
 */
package com.selterel.basedata.net.interceptor;

public class VerifyResultEvent {
    public String message;
    public boolean success;

    public VerifyResultEvent(String message, boolean success) {
        this.message = message;
        this.success = success;
    }
}
