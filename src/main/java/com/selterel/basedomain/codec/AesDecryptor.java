/*
 * Reverses AES/ECB/PKCS7Padding encryption. decryptFromBase64 turns Base64 text into bytes,
 * decrypt runs the cipher with a key made by buildKey, and the plain bytes are read back as UTF-8.
 * Every failure is printed and becomes a null result instead of being thrown.
 */
package com.selterel.basedomain.codec;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.UnsupportedEncodingException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密
 */

public class AesDecryptor {

    static {
        // AES/ECB/PKCS7Padding 由 BouncyCastle 提供；已有同名提供者时不再重复注册
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }


    /**
     * 生成 key, 这里限定了 AES 被 128 bits 加密，key 的长度是 16 个字符
     *
     * @param strkey
     * @return
     */
    private static SecretKeySpec buildKey(String strkey) {

        // The key string is forced to exactly 16 characters. A null key becomes empty, a short key
        // is right-padded with '0' and a long one is cut. For example, "abc" becomes "abc"
        // followed by thirteen '0', and a 23-character key keeps only its first 16.
        String key = strkey;

        if (key == null) {
            key = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(key);

        while (sb.length() < 16) {
            sb.append("0");
        }

        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] key_bytes = null;

        try {
            key_bytes = sb.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            e.printStackTrace();
        }

        return new SecretKeySpec(key_bytes, "AES");
    }

    /**
     * @param source, 要解密的 byte 数组
     * @param key,    加密用的密钥, 长度是 128 bits = 16 bytes
     * @return, 解码后的 byte 数组
     */

    public static byte[] decrypt(byte[] source, String key) {
        byte[] decrypted = null;

        try {
            Cipher cipher;
            SecretKeySpec k;

            k = buildKey(key);

            // ECB takes no IV, so init needs only the key; a new Cipher is built on every call.
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);

            decrypted = cipher.doFinal(source);

        } catch (Exception e) {
            // A wrong key or corrupt data usually fails the padding check inside doFinal, and the
            // method then returns null.
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * @param cryptBase64, Base64 编码后的加密文字
     * @param key,         解密用的密钥
     * @return
     */
    public static String decryptFromBase64(String cryptBase64, String key) {

        byte[] cryptBytes = null;
        byte[] dwString = null;

        try {

            try {
                // If decoding fails, cryptBytes stays null, decrypt fails inside its own catch,
                // and the method returns null.
                cryptBytes = Base64.decode(cryptBase64, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dwString = decrypt(cryptBytes, key);

            String dstr = null;
            if (dwString != null) {
                dstr = new String(dwString, "UTF-8");
            }

            return dstr;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
