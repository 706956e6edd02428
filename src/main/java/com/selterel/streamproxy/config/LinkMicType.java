/*
 * Link-mic session kinds. PK is the only value, and LinkMicProfile holds one.
 */
package com.selterel.streamproxy.config;

/**
 * Kind of link-mic session.
 */
public enum LinkMicType {
    PK
}
