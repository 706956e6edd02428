package com.selterel.tga.clean.event.facetoface;

/**
 * Asks the streamer's screen to end the current face-to-face link.
 */
public class CloseLinkEvent {
}
