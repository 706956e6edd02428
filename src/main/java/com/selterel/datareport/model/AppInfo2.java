/*
 * A plain holder of an app's name, package, version name, and its install and update times.
 */
package com.selterel.datareport.model;

/**
 * An installed app, as SystemUtils.listUserApps lists it.
 */
public class AppInfo2 {
    public String appName;
    public String packageName;
    public String versionName;
    public long firstInstallTime;
    public long lastUpdateTime;
}
