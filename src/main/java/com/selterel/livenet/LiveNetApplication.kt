/*
 * Calls super.onCreate first, then registers a new RepositoryFactory with the ModuleRegistry
 * instance so lookups by repository type can be served.
 */
package com.selterel.livenet

import com.selterel.livearch.core.ModuleRegistry
import com.selterel.tga.core.Module

class LiveNetApplication : Module() {

    override fun onCreate() {
        super.onCreate()
        ModuleRegistry.getInstance().addProvider(RepositoryFactory())
    }


}
