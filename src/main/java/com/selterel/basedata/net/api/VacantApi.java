package com.selterel.basedata.net.api;

/**
 * Declares nothing, so a Retrofit proxy of this interface sends no requests.
 */
public interface VacantApi {
}
