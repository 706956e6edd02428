/*
 * Builds an ordered list of startup tasks once per application scope. runInit runs them one after
 * another on an RxJava io thread. The tasks cover route registration, the RxJava 2 error handler,
 * OkHttpManager, DensityUtil, ActivityStack, ImageCacheUtil, UmengAnalytics, CrashHandler2,
 * EventBus, RxNetUtil, the IM connection and StreamFactory. The user session provider and network
 * config are set directly on the constructing thread instead. Each task is marked initialized only
 * after its call returns without throwing, so a failed task can run again on a later runInit.
 */
package com.selterel.tga.app;

import android.content.Context;
import android.util.Log;

import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImDataSyncUseCase;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.eventindex.EventBusIndex;
import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livecore.data.repository.factory.RepositoryFactory;
import com.selterel.sputils.rx.RxNetUtil;
import com.selterel.sputils.util.CrashHandler2;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.tga.clean.im.data.IMCache;
import com.selterel.tga.clean.im.message.ImStateEvent;
import com.selterel.tga.clean.push.stream.StreamFactory;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest.RouterRequestBuilder;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.umeng.UmengAnalytics;
import com.calvavel.im.ImConnectionManager;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.listener.IMCallback;
import com.prinerex.andjump.AndJump;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class InitManager {
    /**
     * Insertion order is execution order, because runInit emits the list as is to a single
     * subscriber.
     */
    private List<InitTask> initTasks = new ArrayList<>();
    /**
     * Set when runInit is subscribed and used to log the total elapsed time on completion.
     */
    long initStartTime;
    /**
     * Never assigned in this class, so tasks created with useGivenFlag true are skipped by
     * shouldRun.
     */
    private boolean debugMode = false;
    private Context appContext;
    /**
     * The IM task and its callbacks read this field at run time rather than capturing it, so the
     * assignment at the end of the constructor is in place before any task runs.
     */
    private IMCache imDataHolder;

    @ApplicationScope
    @Inject
    public InitManager(@ContextLevel Context appContext,
                       UserSession userSession,
                       IMCache imDataHolder) {
        // Registers the jump routes with AndJump, then sends a "register" action carrying the web
        // view route map through ActionRouter.
        initTasks.add(new InitTask("") {
            @Override
            public void call(Context context) {
                AndJump.registerAll(JumpRouteRegistry.createJumpRoutes());
                ActionRouter.getInstance().executeWithStoredContext(
                        new RouterRequestBuilder()
                                .setProvider("RouterContract")
                                .setAction("register")
                                .putExtra("routeMap", JumpRouteRegistry.addWebViewRoute(new HashMap()))
                                .build()
                );
            }
        });
        initTasks.add(new InitTask(RxNetUtil.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // Errors reaching the RxJava 2 global handler are only logged, instead of the
                // default handling that passes undeliverable errors to the thread's uncaught
                // exception handler.
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null) {
                            Log.e("RxJavaPlugins", throwable.toString());
                        }
                    }
                });
            }
        });

        initTasks.add(new InitTask(VipApi.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                OkHttpManager.init(context);
                ModuleRegistry.getInstance().addProvider(new RepositoryFactory());
            }
        });

        initTasks.add(new InitTask(DensityUtil.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // Two DensityUtil classes from different packages are both initialized with the
                // same context.
                com.selterel.utils.span.DensityUtil.init(context);
                DensityUtil.init(context);
            }
        });

        initTasks.add(new InitTask(ActivityStack.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                ActivityStack.setAppContext(context);
            }
        });

        initTasks.add(new InitTask(ImageCacheUtil.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                ImageCacheUtil.init(context);
            }
        });

        initTasks.add(new InitTask(UmengAnalytics.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                UmengAnalytics.initAnalytics();
            }
        });

        initTasks.add(new InitTask(CrashHandler2.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                CrashHandler2.getInstance();
                CrashHandler2.init(context);
            }
        });

        // Built with useGivenFlag true, so it runs only when debugMode is true; the task above
        // initializes CrashHandler2 on the required pass.
        initTasks.add(new InitTask(CrashHandler2.class.getSimpleName(), true) {
            @Override
            public void call(Context context) {
                CrashHandler2.getInstance();
                CrashHandler2.init(context);
            }
        });

        initTasks.add(new InitTask(EventBus.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                EventBus.builder().addIndex(new EventBusIndex());
            }
        });
        initTasks.add(new InitTask(RxNetUtil.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                RxNetUtil.getInstance().init(context);
            }
        });

        initTasks.add(new InitTask(ImConnectionManager.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // Without an IM cache, the connection manager is neither configured nor
                // registered.
                if (InitManager.this.imDataHolder == null) return;
                ImConnectionManager.getInstance()
                        .setContext(context)
                        .setStore(InitManager.this.imDataHolder.getCallback())
                        .setListener(new IMCallback() {
                            @Override
                            public void onPack(IMPack pack) {
                                if (InitManager.this.imDataHolder == null) return;
                                // Each incoming pack is converted by the cache's mapper and posted
                                // on the default EventBus.
                                ImMessageBean bean = InitManager.this.imDataHolder.getMapper().toMessageBean(pack);
                                EventBus.getDefault().post(bean);
                            }

                            @Override
                            public void onError(int code, Exception e) {

                            }

                            @Override
                            public void onConnected() {
                                if (InitManager.this.imDataHolder == null) return;
                                ImDataManager manager = InitManager.this.imDataHolder.getListener();
                                if (manager == null) return;
                                // On connect, history is synced with null params, and the
                                // connected ImStateEvent is posted only when the sync reports
                                // back. onClosed posts the disconnected state directly.
                                manager.updateHistoryMessage(new ImDataSyncUseCase.SyncParams(null), new ImDataSyncUseCase.SyncCallback() {
                                    @Override
                                    public void onSynced(List<ImUserInfoBean> result) {
                                        EventBus.getDefault().post(new ImStateEvent(true));
                                    }
                                });
                            }

                            @Override
                            public void onClosed() {
                                EventBus.getDefault().post(new ImStateEvent(false));
                            }
                        });
                // register runs only after the context, store and listener are set on the
                // connection manager.
                InitManager.this.imDataHolder.register();
            }
        });
        initTasks.add(new InitTask(StreamFactory.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                StreamFactory factory = new StreamFactory();
                factory.prepare(context);
                // The factory is prepared before it is published through FactoryHolder, so readers
                // of the holder get a prepared instance.
                FactoryHolder.getInstance().setFactory(factory);
            }
        });
        this.appContext = appContext;
        this.imDataHolder = imDataHolder;
        // Unlike the tasks, these two setups run synchronously while Dagger constructs this
        // object.
        com.selterel.tga.common.UserSession.setProvider(userSession);
        com.selterel.basedata.net.NetworkConfig.getInstance().init(appContext);
    }

    /**
     * required goes to every task's shouldRun. Tasks built with the default required value true
     * run only when it is true. A repeated call runs only tasks that have not completed yet.
     */
    public void runInit(boolean required) {
        Observable.from(initTasks)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger2.error("初始化开始---" + initStartTime);
                        initStartTime = System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<InitTask>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger2.error("初始化耗时--" + (System.currentTimeMillis() - initStartTime));
                    }

                    @Override
                    public void handleNext(InitTask next) {
                        super.handleNext(next);
                        // A task that throws is logged and left uninitialized, so a later runInit
                        // retries it; the else branch covers both skipped tasks and finished ones.
                        if (next.shouldRun(appContext, debugMode, required)) {
                            try {
                                long time = System.currentTimeMillis();
                                next.call(appContext);
                                next.setInitialized(true);
                                Logger2.error(next.getName() + "在DEBUG=" + debugMode + "下init success  耗时--" + (System.currentTimeMillis() - time));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.error(next.getName() + " init fail");
                            }
                        } else {
                            Logger2.error(next.getName() + " already init");
                        }
                    }
                });
    }
}
