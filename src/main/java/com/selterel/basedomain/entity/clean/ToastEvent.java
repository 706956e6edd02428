/*
 * Immutable event: the message is fixed at construction and cannot change while the event is
 * passed to subscribers.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 通过 EventBus 请求界面弹出提示的事件，message 为提示文字
 */
public class ToastEvent {
    private final String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
