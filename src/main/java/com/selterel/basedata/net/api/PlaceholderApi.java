package com.selterel.basedata.net.api;

/**
 * No endpoints are declared here; its Retrofit proxy issues no calls.
 */
public interface PlaceholderApi {
}
