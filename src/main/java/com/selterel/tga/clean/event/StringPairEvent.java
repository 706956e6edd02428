/*
 * Event holding two public, mutable strings; only the second one also has a getter.
 */
package com.selterel.tga.clean.event;

public class StringPairEvent {
    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;

    public String getSecond() {
        return second;
    }
}
