/*
 * Declares no endpoint methods, so this interface has no calls to make.
 */
package com.selterel.basedata.net.client.api;

public interface PayApi {
}
