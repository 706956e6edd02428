package com.selterel.tga.model;

/**
 * Posted when a guest joins the streamer's mic link.
 */
public class LinkMicJoinedEvent {
}
