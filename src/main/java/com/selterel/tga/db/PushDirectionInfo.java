/*
 * Serializable push-stream orientation with display text and a direction value, where LANDSPACE is
 * 1 and PORTRAIT is 2.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * Description: 直播推流朝向实体类
 */
public class PushDirectionInfo implements Serializable {
    public String content;
    public int direction;
    public static int LANDSPACE = 1;
    public static int PORTRAIT = 2;
}
