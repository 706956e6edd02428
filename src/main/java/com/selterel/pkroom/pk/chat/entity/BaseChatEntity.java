/*
 * Root of the chat entities. Its one hook, filterSelfMsg, is overridden by entities that have a
 * sender.
 */
package com.selterel.pkroom.pk.chat.entity;

/**
 * Base of the entities parsed from room chat messages.
 */
public class BaseChatEntity {

    /**
     * True when this message is the server's copy of one the given user sent, which the chat list
     * does not show again. Only messages with a sender can be such a copy.
     */
    public boolean filterSelfMsg(String uid) {
        // This default means messages without a sender are never filtered.
        return false;
    }
}
