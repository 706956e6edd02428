package com.selterel.yoyo.commondep.provider;

/**
 * Hands an adapter and its holders the data and listeners of their rows.
 */
public interface BaseProvider {
}
