/*
 * Serializable pair of a live-stream type id and its display text.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * Description: 直播类型
 */
public class LiveTypeInfo implements Serializable {
    public String content;
    public int typeId;
}
