/*
 * Marker module type for the live API, declaring no members of its own.
 */
package com.selterel.livenet.api;

import com.selterel.livearch.module.Module;

public interface LiveApi extends Module {

}
