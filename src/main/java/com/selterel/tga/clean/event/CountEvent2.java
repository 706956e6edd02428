/*
 * Event carrying one int count, fixed at construction.
 */
package com.selterel.tga.clean.event;

/**
 * eventbus->CountEvent2
 */
public class CountEvent2{
    private int count;
    public CountEvent2(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

}
