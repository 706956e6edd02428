package com.selterel.tga.model;

/**
 * Posted when the streamer closes the live, before the stop request goes out.
 */
public class CloseLiveEvent {
}
