/*
 * Holds a vanity number as a plain bean with unchecked setters. The number is text, so leading
 * zeros survive, and unset ints and longs read 0. UserInfoBean keeps one, which is why it has to
 * stay Serializable.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

/**
 * A user's pretty (vanity) number: the number, its kind and when it runs out.
 */
public class PrettyNumber implements Serializable {

    private String number;
    private int type;
    private long expire;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
