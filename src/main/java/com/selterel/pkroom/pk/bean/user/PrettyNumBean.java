/*
 * number is held as a string, so leading zeros are kept. type is a plain int that stays 0 unless
 * set.
 */
package com.selterel.pkroom.pk.bean.user;

/**
 * A user's pretty (vanity) number and its type.
 */
public class PrettyNumBean {
    private String number;
    private int type;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
