/*
 * Holds one configuration entry as key, value and description strings. The value is raw text, so
 * any number or flag in it has to be parsed by the reader, and a missing one reads null.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * One entry of the streaming configuration the config service returns: a key, its value and
 * its description.
 */
public class StreamConfig implements Serializable {

    private String key;
    private String value;
    private String desp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }
}
