/*
 * Creates the one ConfigStore on the first call and returns that same instance ever after; the
 * synchronized getter keeps two racing first calls from building two stores.
 */
package com.selterel.tga.data.cache;

/**
 * Hands out the process-wide memory store.
 */
public class StoreFactory {

    private static ConfigStore memoryStore;

    public static synchronized ConfigStore getMemoryStore() {
        if (memoryStore == null) {
            memoryStore = new ConfigStore();
        }
        return memoryStore;
    }
}
