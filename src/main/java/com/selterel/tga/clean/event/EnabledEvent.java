/*
 * Event exposing a boolean enabled value through isEnabled.
 */
package com.selterel.tga.clean.event;

public class EnabledEvent {
    boolean enabled;
    public boolean isEnabled() {
        return enabled;
    }
}
