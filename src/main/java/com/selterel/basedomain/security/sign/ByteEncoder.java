/*
 * Turns bytes into bytes; RequestSigner derives its cipher key with it.
 */
package com.selterel.basedomain.security.sign;

public interface ByteEncoder {
    byte[] encode(byte[] data);
}
