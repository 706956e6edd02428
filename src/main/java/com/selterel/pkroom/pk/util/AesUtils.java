/*
 * Decrypts AES/ECB/PKCS7-padded data with a key built from a string. decryptBase64 unwraps Base64
 * text, decrypts it and decodes the bytes as UTF-8. Every failure is printed and becomes a null
 * result rather than an exception.
 */
package com.selterel.pkroom.pk.util;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.UnsupportedEncodingException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    static {
        // AES/ECB/PKCS7Padding 由 BouncyCastle 提供；已有同名提供者时不再重复注册
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private static SecretKeySpec buildKey(String key) {
        byte[] eh = null;

        if (key == null) key = "";
        // The key is forced to exactly 16 characters: "abc" becomes "abc" followed by thirteen '0'
        // characters, and a longer key is cut after its 16th character. Only ASCII characters give
        // the 16 bytes of an AES-128 key; multibyte characters make the UTF-8 key longer,
        // Cipher.init can reject it, and decrypt then returns null.
        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        try {
            eh = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return new SecretKeySpec(eh, "AES");
    }


    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密密钥
     */
    public static byte[] decrypt(byte[] content, String key) {
        byte[] eh = null;
        try {
            SecretKeySpec keySpec = buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // A wrong key, bad padding or null content throws inside this try, so the result stays
            // null.
            eh = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eh;

    }

    public static String decryptBase64(String baseText, String key) {
        String eh = null;

        byte[] contents = null;
        try {
            contents = Base64.decode(baseText, Base64.NO_WRAP);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If Base64 decoding failed, contents is null and decrypt fails inside its own try, so
        // this method still returns null.
        byte[] bb = AesUtils.decrypt(contents, key);
        if (bb != null) {
            try {
                eh = new String(bb, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return eh;
    }

}
