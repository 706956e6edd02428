/*
 * Event tagged with a source string; QuickActionDispatcher posts it when dispatching fails for
 * data that has a source.
 */
package com.selterel.tga.clean.event;

/**
 * describe：
 * quick action的事件
 */

public class QuickActionEvent extends BaseEvent {
    public QuickActionEvent(String source) {
        super(source);
    }
}
