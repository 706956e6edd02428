/*
 * Declares an empty class with no fields or methods, so an instance has nothing to call.
 */
package com.selterel.livecore.data.cache;

public class LocalDataCache {
}
