package com.selterel.basedomain.codec;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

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
            bytesSrc = raw.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encrypted = encrypt(bytesSrc, key);

        String result = Base64.encodeToString(encrypted, Base64.NO_WRAP);

        return result;
    }

}
