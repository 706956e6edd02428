package com.selterel.tga.model;

/**
 * Wraps one string set only by the constructor and read through getValue.
 */
public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
