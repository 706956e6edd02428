/*
 * Stateless static helper around java.security.MessageDigest. A new digest is created per call, so
 * concurrent calls share no state.
 */
package com.selterel.basedata.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text as 32 lowercase hex digits: trace ids, cache file names and page
 * fingerprints.
 */
public class Signer {

    public static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encodes explicitly as UTF-8 so the digest does not depend on the platform charset. A
            // null text throws.
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Emits the high nibble first, then the low one. The & 0xf undoes sign extension,
                // so byte -1 (0xff) gives "ff".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
