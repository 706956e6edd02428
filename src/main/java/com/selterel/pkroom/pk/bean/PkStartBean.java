/*
 * An immutable pair of names fixed at construction. The constructor does not check them, so either
 * may be null.
 */
package com.selterel.pkroom.pk.bean;

/**
 * The two hosts of a PK that is starting, for the chat line that announces it.
 */
public class PkStartBean {
    private String hostName;
    private String otherName;

    public PkStartBean(String hostName, String otherName) {
        this.hostName = hostName;
        this.otherName = otherName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getOtherName() {
        return otherName;
    }
}
