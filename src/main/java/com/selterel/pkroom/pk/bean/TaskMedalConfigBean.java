/*
 * Two read-only fields with no setters, so type stays 0 and icon4 stays null unless set
 * reflectively.
 */
package com.selterel.pkroom.pk.bean;

/**
 * A task medal's configuration: whom it is for (1 hosts, 2 users) and its icon.
 */
public class TaskMedalConfigBean {
    private int type;
    private String icon4;

    public int getType() {
        return type;
    }

    public String getIcon4() {
        return icon4;
    }
}
