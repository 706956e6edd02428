/*
 * Contract for reading and storing the app's AppInfo; put returns whether storing succeeded.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 应用运行信息的缓存
 */
public interface IAppInfoCache {

    AppInfo get();

    boolean put(AppInfo appInfo);
}
