/*
 * Event exposing one text string through getText.
 */
package com.selterel.tga.clean.event;

/**
 * describe:
 * eventbus->TextEvent
 */
public class TextEvent {
    private String text;

    public String getText() {
        return text;
    }
}
