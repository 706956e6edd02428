/*
 * Serializable holder of two public line strings and an integer stream type, with a toString for
 * logging.
 */
package com.selterel.tga.db;

import java.io.Serializable;

public class PushLineInfo implements Serializable {
    public String line;
    public String lineEn;
    public int streamType;

    @Override
    public String toString() {
        return "PushLineInfo{" +
                "line='" + line + '\'' +
                ", lineEn='" + lineEn + '\'' +
                ", streamType='" + streamType + '\'' +
                '}';
    }
}
