/*
 * Carries a single loading-state string, fixed at construction, to whoever receives the event.
 */
package com.selterel.tga.model;

/**
 * The loading state of a PK, named by its value.
 */
public class PkLoadingEvent {
    private String value;

    public PkLoadingEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
