/*
 * Holds the process-wide account manager and starts the shared data stores. init must run once
 * with a Context before getInstance is used: it builds the account manager, which loads the saved
 * user at once, and then initializes DataProvider.
 */
package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.AccountContract;

/**
 * @des APP数据
 */
public class AppData {
    private static AppData instance;

    private AccountContract accountManager;

    private AppData(Context context) {
        accountManager = new UserAccountManager(context);
        DataProvider.init(context);
    }

    public static AppData getInstance() {
        if (instance != null) {
            return instance;
        }

        // Reached only when init has not run yet.
        throw new RuntimeException("must init before use the instance");
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppData(context);
        }
    }

    //账号信息相关管理
    public AccountContract getAccountManager() {
        return accountManager;
    }
}
