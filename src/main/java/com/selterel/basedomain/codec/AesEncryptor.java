/*
 * Encrypts with AES/ECB/PKCS7Padding and can wrap the result as single-line Base64 (NO_WRAP).
 * Unlike the decryptor, it uses the key bytes exactly as given, with no padding or cutting. They
 * must already have a valid AES key length of 16, 24 or 32 bytes. Otherwise init throws, the error
 * is printed and encrypt returns null.
 */
package com.selterel.basedomain.codec;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    static {
        // AES/ECB/PKCS7Padding 由 BouncyCastle 提供；已有同名提供者时不再重复注册
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }


    private static SecretKeySpec buildKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(byte[] source, byte[] key) {
        byte[] encrypted = null;

        try {
            Cipher cipher;
            SecretKeySpec k;

            k = buildKey(key);
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);

            encrypted = cipher.doFinal(source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    public static String encryptToBase64(String raw, byte[] key) {
        byte[] bytesSrc = null;
        try {
            // getBytes without a charset uses the platform default, which on Android is UTF-8, the
            // same charset the decryptor uses to read the plaintext back.
            bytesSrc = raw.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encrypted = encrypt(bytesSrc, key);

        String result = Base64.encodeToString(encrypted, Base64.NO_WRAP);

        return result;
    }

}
