/*
 * Serializable live type entry; its broadcastType string chooses how the stream is pushed.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 直播类型的实体类
 * 摄像头采集1
 * 游戏录屏2
 */
public class LiveTypeInfo implements Serializable {
    public int id;
    public String name;
    public String english;
    public String broadcastType;

    public LiveTypeInfo(int id, String name, String english) {
        this.id = id;
        this.name = name;
        this.english = english;
    }

    public LiveTypeInfo() {
    }

    /**
     * Calling equals on the literal means a null broadcastType returns false instead of throwing.
     */
    public boolean isPushedByCamera() {
        return "1".equals(broadcastType);
    }

    public boolean isPushedByLuPing(){
        return "2".equals(broadcastType);
    }
}
