/*
 * Base Application that starts shared services and a priority-ordered list of modules, then
 * forwards lifecycle events to them. On create, when shouldInit allows, init fills the static
 * instance and initializes AppData, OkHttpManager and ActionRouter. It then lets the subclass add
 * modules, sorts them highest priority first, hands each one the application and calls its
 * onCreate. Later lifecycle callbacks go to the same sorted list, so modules see events in
 * priority order.
 */
package com.selterel.tga.core;

import android.app.Application;
import android.content.res.Configuration;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.selterel.tga.data.AppData;
import com.selterel.tga.network.OkHttpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MdApplication extends Application {

    /**
     * Keyed by the module's simple class name, so a second module of the same class is rejected.
     */
    private Map<String, PrioritizedModule> modulesByName;
    private ArrayList<PrioritizedModule> modules;

    private static Application instance;

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // When shouldInit returns false, no modules exist and getInstance stays null.
        if (shouldInit()) {
            init();
        }
    }

    /**
     * Order matters: initSingletons must create the lists before registerModules calls addModule,
     * and attachModules must finish sorting before any module's onCreate.
     */
    public void init() {
        instance = this;
        initSingletons();

        registerModules();

        attachModules();

        if (modules != null && modules.size() > 0) {
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().onCreate();
                }
            }
        }
    }

    /**
     * Subclasses call addModule from here; a module added after init gets no setApplication or
     * onCreate call.
     */
    protected abstract void registerModules();

    public boolean shouldInit() {
        return true;
    }

    private void initSingletons() {
        AppData.init(this);
        OkHttpManager.init(this);
        ActionRouter.init(this);
        modules = new ArrayList<>();
        modulesByName = new HashMap<>();
    }

    protected boolean addModule(int priority, @NonNull Module module) {
        // Does nothing before initSingletons has run, or when a module with the same simple class
        // name is already present; the first module added wins.
        if (modulesByName != null && modulesByName.get(module.getClass().getSimpleName()) == null) {

            PrioritizedModule prioritizedModule = new PrioritizedModule(module, priority);
            modulesByName.put(module.getClass().getSimpleName(), prioritizedModule);
            modules.add(prioritizedModule);
        }
        return false;
    }

    private void attachModules() {
        if (modules != null && modules.size() > 0) {
            // Sorting uses PrioritizedModule.compareTo, which puts larger priorities first; for
            // example, priorities 1, 10, 5 become 10, 5, 1.
            Collections.sort(modules);
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().setApplication(this);
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // shouldInit is asked again on each callback, and modules stays null when init never ran.
        if (shouldInit() && modules != null && modules.size() > 0) {
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().onTerminate();
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (shouldInit() && modules != null && modules.size() > 0) {
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().onLowMemory();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (shouldInit() && modules != null && modules.size() > 0) {
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().onTrimMemory(level);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shouldInit() && modules != null && modules.size() > 0) {
            for (PrioritizedModule prioritizedModule : modules) {
                if (prioritizedModule != null && prioritizedModule.getModule() != null) {
                    prioritizedModule.getModule().onConfigurationChanged(newConfig);
                }
            }
        }
    }

    public static Application getInstance() {
        return instance;
    }
}
