package com.calvavel.im.data;

/**
 * Where the IM server is and who logs in there.
 */
public class IMData {
    public String host;
    public int port;
    public AuthBody authBody;

    @Override
    public String toString() {
        return "IMData{" + host + ":" + port + ", " + authBody + "}";
    }
}
