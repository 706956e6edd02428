/*
 * Turns the key asset's bytes into a fixed 16-byte key by hashing them, so the same input always
 * gives the same key, even when the input is empty.
 */
package com.selterel.tga.app;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the 16-byte AES key that signs API requests from the bytes of the bundled key asset.
 */
public class AesKeyHandler {

    /**
     * The MD5 digest of the asset's bytes: always 16 bytes, the size of an AES-128 key.
     */
    public static byte[] genAesKey(byte[] source) {
        try {
            return MessageDigest.getInstance("MD5").digest(source);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
