/*
 * Immutable carrier of one UUID string, fixed at construction and read through getUuid().
 */
package cn.calvavel.sdk.react.event;

/**
 * Asks the React screen whose UUID matches to close.
 */
public class DisMissEvent {

    private String uuid;

    public DisMissEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
