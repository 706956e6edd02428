/*
 * Event carrying a key and a value as public, mutable strings.
 */
package com.selterel.tga.clean.event;

public class KeyValueEvent {
    public String key;
    public String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
