/*
 * Read-only heartbeat reply whose single value schedules the next heartbeat.
 */
package com.selterel.basedomain.entity.clean.interact;

/**
 * 互动频道心跳的返回：interval 为下一次心跳前等待的毫秒数
 */
public class HeartbeatBean {
    private int interval;

    public int getInterval() {
        return interval;
    }
}
