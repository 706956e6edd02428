/*
 * Gives a process an AES key kept in a key-value store, creating a random one and saving it the
 * first time none is found.
 */
package com.selterel.tga.data.crypto;

import com.selterel.tga.data.cache.KeyValueStore;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyProvider implements SecretKeyLoader {

    /**
     * Set by loadSecretKey; null before that call.
     */
    private SecretKey secretKey;
    private String fixedSeed = "<AES_SECRET>";
    @Override
    public void loadSecretKey(KeyValueStore prefsStore) {
        // Reuses the key stored under key_aes_secret, so later loads from the same store get the
        // same key. A stored value of another type makes the cast throw ClassCastException.
        Object key = prefsStore.get("key_aes_secret");
        if (key == null) {
            secretKey = generateSecretKey();
            prefsStore.put("key_aes_secret", secretKey);
        } else {
            secretKey = (SecretKey) key;
        }
    }

    /**
     * 生成一个密钥对象
     *
     */
    public static SecretKey generateSecretKey() {
        SecretKey secretKey = null;
        try {
            // 生成 keyGenerator 对象
            KeyGenerator keyGenerator;
            keyGenerator = KeyGenerator.getInstance("AES");

            // 随机生成密钥
            SecureRandom secureRandom = new SecureRandom();
            // 128-bit key size, seeded from a fresh SecureRandom, so every call gives a different
            // key.
            keyGenerator.init(128, secureRandom);
            // 生成 SecretKey
            secretKey = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null when the platform has no AES key generator.
        return secretKey;
    }
}
