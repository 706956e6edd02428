/*
 * Serializable holder for a stream profile object, an app file path and a landscape flag, with a
 * plain setter and getter for each.
 */
package com.selterel.tga.clean.push.stream;

import java.io.Serializable;

public class StreamBuilder implements Serializable {
    /**
     * Held as Object so that any profile type fits. Java serialization of the builder fails with
     * NotSerializableException if the stored object is not Serializable.
     */
    Object frameRate;
    String appFilePath;
    private boolean isLandSpace;

    /**
     * Stores into frameRate, which getFrameRate returns, so the setter and getter names differ for
     * the same value.
     */
    public void setStreamProfile(Object frameRate) {
        this.frameRate = frameRate;
    }

    public void setAppFilePath(String appFilePath) {
        this.appFilePath = appFilePath;
    }

    public void setLandSpace(boolean landSpace) {
        isLandSpace = landSpace;
    }

    public Object getFrameRate() {
        return frameRate;
    }

    public String getAppFilePath() {
        return appFilePath;
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    @Override
    public String toString() {
        return "StreamBuilder{" +
                "frameRate=" + frameRate +
                ", appFilePath='" + appFilePath + '\'' +
                ", isLandSpace=" + isLandSpace +
                '}';
    }
}
