/*
 * Supplies a DefaultModule when ModuleRegistry asks for a module type it covers, and null for any
 * other type.
 */
package com.selterel.livearch.core;

import android.support.annotation.Nullable;

import com.selterel.livearch.module.ApiModule;
import com.selterel.livearch.module.DefaultModule;
import com.selterel.livearch.module.Module;
import com.selterel.livearch.module.ModuleProvider;

public class DefaultModuleProvider implements ModuleProvider {

    @Override
    @Nullable
    public Module createModule(Class<? extends Module> module) {
        // This is true when the requested class is ApiModule or one of its supertypes. For
        // example, Module.class and ApiModule.class yield a DefaultModule, while
        // DefaultModule.class yields null.
        if (module.isAssignableFrom(ApiModule.class)) {
            return new DefaultModule();
        }
        return null;
    }
}
