package com.selterel.basedata.net.api;

/**
 * Empty interface: a Retrofit proxy of it has nothing to call.
 */
public interface MarkerApi {
}
