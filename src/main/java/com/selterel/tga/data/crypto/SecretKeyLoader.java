/*
 * Contract for loading a secret key from a given key-value store; AesKeyProvider implements it.
 */
package com.selterel.tga.data.crypto;

import com.selterel.tga.data.cache.KeyValueStore;

public interface SecretKeyLoader {
  void loadSecretKey(KeyValueStore prefsStore);
}
