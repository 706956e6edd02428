package com.selterel.tga.model;

/**
 * Tells the stream screen that the PK paused.
 */
public class PkStopEvent {
}
