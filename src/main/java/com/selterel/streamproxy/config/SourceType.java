/*
 * Video source kind that StreamProxy passes to the controller factory.
 */
package com.selterel.streamproxy.config;

/**
 * Where the pushed video comes from: the camera or the screen.
 */
public enum SourceType {
    CAMERA,
    SCREEN
}
