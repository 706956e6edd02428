/*
 * Labels a push orientation with two text forms and an int direction code.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class PushDirectionInfo implements Serializable{
    public String content;
    public String contentEn;
    public int direction;
    public static int PORTRAIT = 1;
    public static int LANDSPACE = 0;


    public String getDirection() {
        // Only PORTRAIT (1) maps to "portrait". LANDSPACE (0) and any other value, such as 5, give
        // "landscape".
        return direction == PORTRAIT ? "portrait" : "landscape";
    }

    public PushDirectionInfo() {
    }

    public PushDirectionInfo(String content, String contentEn, int direction) {
        this.content = content;
        this.contentEn = contentEn;
        this.direction = direction;
    }
}
