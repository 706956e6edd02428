/*
 * Serializable holder of public capture fields: user and room ids, several stream URLs, avatar,
 * message, stream type and status.
 */
package com.selterel.tga.db;

import java.io.Serializable;

public class ScreenCaptureInfo implements Serializable {
    public String uid;
    public int roomId;
    public String upStreamUrl;
    public String liveUrl;
    public String wsUpStreamUrl;
    public String qqUpStreamUrl;
    public String avatar;
    public String message;
    public int liveStreamType;
    public int status;
}
