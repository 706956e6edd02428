/*
 * Mutable carrier: both fields are public and non-final, so a receiver can read or change them
 * directly.
 */
package cn.calvavel.sdk.react.event;

/**
 * A device event to emit to JS: name is the JS event name and payload its string data.
 */
public class EmitEvent {

    public String name;
    public String payload;

    public EmitEvent(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }
}
