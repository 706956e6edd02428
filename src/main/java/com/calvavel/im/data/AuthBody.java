package com.calvavel.im.data;

/**
 * Who connects: the user id and the device kind ("4" for Android). Sent as JSON in the auth frame.
 */
public class AuthBody {
    public int uid;
    public String device;

    @Override
    public String toString() {
        return "AuthBody{uid=" + uid + ", device=" + device + "}";
    }
}
