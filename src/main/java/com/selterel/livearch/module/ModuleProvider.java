/*
 * Factory that ModuleRegistry asks for modules; returning null defers to the next provider.
 */
package com.selterel.livearch.module;

import android.support.annotation.Nullable;

public interface ModuleProvider {

    @Nullable
    Module createModule(Class<? extends Module> module);

}
