package com.selterel.tga.app;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the AES key of the request signature from the bytes of the app's launcher icon asset.
 */
public class AesKeyHandler {

    /**
     * The 16-byte AES-128 key for the given bytes: their MD5 digest.
     */
    public static byte[] genAesKey(byte[] source) {
        try {
            return MessageDigest.getInstance("MD5").digest(source);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
