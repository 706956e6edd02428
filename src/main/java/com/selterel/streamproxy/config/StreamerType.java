/*
 * Streamer backend kind that StreamProxy passes to the factory to pick an engine.
 */
package com.selterel.streamproxy.config;

/**
 * Streaming backend behind a StreamController. The server's line 12 selects TXC and line 99 SELF;
 * KSY and QINIU get no controller from the factory.
 */
public enum StreamerType {
    TXC,
    SELF,
    KSY,
    QINIU
}
