/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it as lowercase hex, two characters
 * per byte, so the 16-byte digest becomes 32 characters.
 */
package com.selterel.basedomain.codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5Encryptor {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param source 要计算摘要的字符串，按 UTF-8 编码
     * @return 32 位小写十六进制的 MD5 值；source 为 null 时返回 null
     */
    public static String md5(String source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The & 0x0f strips the sign extension from the shift: byte 0xA7 is -89, >> 4
                // gives -6, and masking gives 10, so the output is 'a' followed by '7'.
                hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
