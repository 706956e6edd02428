/*
 * Shared name string that identifies the lifecycle contract.
 */
package com.selterel.tga.core.config;

public class LifecycleContract {
    public static String contractName = "lifecycle";
}
