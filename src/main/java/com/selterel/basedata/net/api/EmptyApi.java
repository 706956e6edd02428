package com.selterel.basedata.net.api;

/**
 * Declares no endpoints, so no request can be issued through it.
 */
public interface EmptyApi {
}
