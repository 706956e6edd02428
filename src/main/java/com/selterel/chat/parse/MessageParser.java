/*
 * Declares the operations of a chat message parser: enqueue hands it one Message2, detach and
 * resume stop and restart delivery, close ends it, and getConverter reports how binary frames are
 * read.
 */
package com.selterel.chat.parse;

/**
 * Takes the frames a connection receives and turns them into messages. close ends it for good;
 * detach stops delivering until resume.
 */
public interface MessageParser {

    void enqueue(Message2 message);

    void resume();

    void detach();

    void close();

    /**
     * Turns binary frames into text; null when the parser reads text frames only.
     */
    Converter2 getConverter();
}
