/*
 * Mutable holder; MessageDecoder.enqueue drops it when its payload is null or empty.
 */
package com.selterel.chat.parse;

/**
 * One frame received from the chat, as text.
 */
public class Message2 {
    public String payload;
}
