package com.selterel.basedomain.entity.clean.interact;

/**
 * 互动频道心跳的返回
 */
public class HeartbeatBean {
}
