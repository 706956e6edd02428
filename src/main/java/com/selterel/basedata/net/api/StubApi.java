package com.selterel.basedata.net.api;

/**
 * Holds no methods; creating it through Retrofit yields a proxy without requests.
 */
public interface StubApi {
}
