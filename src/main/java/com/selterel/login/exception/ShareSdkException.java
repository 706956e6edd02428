/*
 * Checked exception carrying only a message, used for login failures such as the WeChat client not
 * being installed.
 */
package com.selterel.login.exception;

public class ShareSdkException extends Exception {

    public ShareSdkException(String message) {
            super(message);
        }

}
