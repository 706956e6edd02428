/*
 * Describes a push line with two text labels and an int streamType, and offers an empty
 * constructor alongside the full one.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class PushLineInfo implements Serializable {
    public String line;
    public String lineEn;
    public int streamType;


    public PushLineInfo() {
    }

    public PushLineInfo(String line, String lineEn, int streamType) {
        this.line = line;
        this.lineEn = lineEn;
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // streamType is printed inside quotes even though it is an int, e.g. streamType='2'.
        return "PushLineInfo{" +
                "line='" + line + '\'' +
                ", lineEn='" + lineEn + '\'' +
                ", streamType='" + streamType + '\'' +
                '}';
    }
}
