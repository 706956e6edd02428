/*
 * Declares a Retrofit service interface that has no endpoint methods.
 */
package com.selterel.basedata.net.api;

public interface ReservedApi {
}
