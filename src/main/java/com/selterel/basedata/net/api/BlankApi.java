package com.selterel.basedata.net.api;

/**
 * No methods here; a Retrofit-created instance sends nothing over the network.
 */
public interface BlankApi {
}
