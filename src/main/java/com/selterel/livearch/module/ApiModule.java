/*
 * Module subtype; asking ModuleRegistry for it returns a DefaultModule.
 */
package com.selterel.livearch.module;

public interface ApiModule extends Module {
}
