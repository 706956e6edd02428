/*
 * Marker interface with no methods; it is ModuleRegistry's key and value type.
 */
package com.selterel.livearch.module;

public interface Module {

}
