package com.selterel.basedomain.entity;

/**
 * 优先级聊天项
 */
public interface PriorityChatItem {
    /**
     * 是否即时
     * 去掉序号机制之后方可判定是否使用优先级机制
     */
    boolean isInstant();

    /**
     * 获取当前项的优先级
     * 该优先级只在同用户两消息之间有效,
     * 也即优先级高的不一定融出去(还有限制)
     */
    int getPriority();
}
