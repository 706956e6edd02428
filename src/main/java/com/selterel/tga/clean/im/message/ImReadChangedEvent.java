/*
 * Carries the unread total from before and after a change, both fixed at construction. Despite its
 * name, the readCount field holds the earlier unread total, not a count of read messages.
 * MailActivity's sticky subscriber shows the newer value as the IM tab's count.
 */
package com.selterel.tga.clean.im.message;

/**
 * Sticky event for a change of the IM unread total: the total before the change and the total
 * after it.
 */
public class ImReadChangedEvent {
    private int readCount;
    private int unreadCount;

    public ImReadChangedEvent(int readCount, int unreadCount) {
        this.readCount = readCount;
        this.unreadCount = unreadCount;
    }

    /**
     * The unread total before the change.
     */
    public int getReadCount() {
        return readCount;
    }

    /**
     * The unread total now.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return "ImReadChangedEvent{readCount=" + readCount + ", unreadCount=" + unreadCount + "}";
    }
}
