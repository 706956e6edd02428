/*
 * Holds one arbitrary object as the value passed through the handler chain.
 */
package com.selterel.clean.chain;

public class Payload {

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }
}
