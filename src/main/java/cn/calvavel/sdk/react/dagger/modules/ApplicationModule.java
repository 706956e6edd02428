/*
 * Supplies application-wide services built from the Application given to the constructor: its
 * application context, the account store, the shared HTTP manager, a database handle and a
 * screen-density helper. Two providers initialise a process-wide singleton from the Application
 * before reading it. They work whether or not other code has already initialised it.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Application;
import android.content.Context;

import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.AppData;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.DensityUtil;

import dagger.Provides;

@dagger.Module
public class ApplicationModule {

    private Application appConfig;

    public ApplicationModule(Application appConfig) {
        this.appConfig = appConfig;
    }

    @Provides
    @ApplicationScope
    public Context provideContext() {
        return appConfig.getApplicationContext();
    }

    @Provides
    @ApplicationScope
    public AccountContract provideAccountCache() {
        // AppData.init runs only when no instance exists yet. A later call reuses the existing
        // AppData and its account manager.
        if (AppData.getInstance() == null) {
            AppData.init(appConfig);
        }
        return AppData.getInstance().getAccountManager();
    }

    @Provides
    @ApplicationScope
    public OkHttpManager provideOkHttpManager() {
        return OkHttpManager.getInstance();
    }

    @Provides
    @ApplicationScope
    public DbUtils provideDbUtil() {
        return DbUtils.create(appConfig, ReactConstants.DBNAME, ReactConstants.DBVERSION, null);
    }

    @Provides
    @ApplicationScope
    public DensityUtil provideScreenUtil() {
        if (FileChecker.isNull(DensityUtil.getInstance())) {
            DensityUtil.init(appConfig.getApplicationContext());
        }
        return DensityUtil.getInstance();
    }
}
