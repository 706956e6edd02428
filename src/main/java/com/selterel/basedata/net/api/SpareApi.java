package com.selterel.basedata.net.api;

/**
 * Contains no endpoint methods; its Retrofit proxy performs no requests at all.
 */
public interface SpareApi {
}
