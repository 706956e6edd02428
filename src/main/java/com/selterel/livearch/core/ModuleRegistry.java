/*
 * Lazily created singleton that returns one Module per requested class. getModule checks the cache
 * first, then asks the providers in the order they were added, and the first non-null result wins.
 * The constructor registers DefaultModuleProvider, so it always comes before any provider added
 * later. Each result is cached under its class, including null.
 */
package com.selterel.livearch.core;

import android.support.annotation.Nullable;

import com.selterel.livearch.module.Module;
import com.selterel.livearch.module.ModuleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRegistry {

    private static ModuleRegistry instance;
    private List<ModuleProvider> providers = new ArrayList<>();
    private Map<Class<? extends Module>, Module> modules = new HashMap<>();

    public final static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class){
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    public void addProvider(ModuleProvider provider) {
        if (provider != null) {
            this.providers.add(provider);
        }
    }

    private ModuleRegistry() {
        addProvider(new DefaultModuleProvider());
    }

    @Nullable
    public Module getModule(Class<? extends Module> clazz) {
        // A class cached with null also gives null here, so it falls through and the providers are
        // asked again.
        Module target = modules.get(clazz);
        if (target != null) {
            return target;
        }
        for (ModuleProvider provider : providers) {
            if (provider == null) {
                continue;
            }
            target = provider.createModule(clazz);
            if (target != null ) {
                break;
            }
        }
        // cacheModule does not overwrite an existing key. If a class was first cached as null and
        // a later provider then creates a module for it, that module is returned but not cached.
        cacheModule(clazz, target);
        return target;
    }

    private boolean cacheModule(Class<? extends Module> clazz, Module module) {
        if (this.modules.containsKey(clazz)) {
            return false;
        } else {
            this.modules.put(clazz, module);
            return true;
        }
    }

}
