/*
 * Supplies application-wide objects, most of them derived from the one Application passed in: its
 * Context, the shared DensityUtil, a Store, a ShareParamsProvider, an AesKeyGenerator as the
 * ByteEncoder, the DbUtils database handle, and a Handler-backed Executor. The injected
 * AccountEventHandler is re-exposed as the TaskListener. Providers that call a constructor or
 * DbUtils.create yield a new object per call. The Context, TaskListener and DensityUtil bindings
 * hand back instances that already exist.
 */
package com.selterel.tga.clean.di.provider;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.security.sign.ByteEncoder;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.tga.app.AesKeyGenerator;
import com.selterel.tga.app.DbMigration;
import com.selterel.tga.clean.store.Store;
import com.selterel.tga.clean.event.AccountEventHandler;
import com.selterel.tga.view.share.ShareParamsProvider;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Named;

@Module
public class AppModule {
    /**
     * Source of the Context binding, DensityUtil initialisation, ShareParamsProvider and DbUtils;
     * a null here makes each of those providers throw when called.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @ContextLevel
    @ApplicationScope
    @Provides
    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }

    /**
     * 和sp相关的实例
     */
    @ApplicationScope
    @Provides
    public DensityUtil provideDensityUtil() {
        // create the shared instance on first use
        if (ErrorUtils.isNull(DensityUtil.getInstance())) {
            DensityUtil.init(application.getApplicationContext());
        }
        // Whether just initialised or already present, the process-wide instance is returned, so
        // repeated calls yield the same object.
        return DensityUtil.getInstance();
    }

    @ApplicationScope
    @Provides
    public TaskListener provideTaskListener(AccountEventHandler accountEventHandler) {
        // No new object is made: the injected AccountEventHandler is returned unchanged, so
        // TaskListener consumers talk to that very handler.
        return accountEventHandler;
    }

    @ApplicationScope
    @Provides
    public Store provideStore() {
        return new Store();
    }

    @ApplicationScope
    @Provides
    public ShareParamsProvider provideShareParamsProvider() {
        return new ShareParamsProvider(application);
    }

    @ApplicationScope
    @Provides
    public ByteEncoder provideByteEncoder(){
        return new AesKeyGenerator();
    }

    @ApplicationScope
    @Provides
    public DbUtils provideDbUtils(){
        // Each call passes the same fixed name, the number 5 and a new DbMigration to
        // DbUtils.create, so sharing one handle depends on the binding's scope, not on this
        // method.
        return DbUtils.create(application, "db_plu_suipai", 5, new DbMigration());
    }

    @ApplicationScope
    @Provides
    @Named
    public Executor provideExecutor() {
        // posts every task to a Handler bound to the thread that created this executor
        return new Executor() {
            // The no-argument Handler constructor takes the current thread's Looper, so the thread
            // that first calls provideExecutor must have one, or construction throws a
            // RuntimeException.
            Handler handler = new Handler();

            @Override
            public void execute(Runnable command) {
                // post only queues the command, so execute returns before the command runs; if the
                // Looper has quit, post returns false and the command is dropped.
                handler.post(command);
            }
        };
    }

}
