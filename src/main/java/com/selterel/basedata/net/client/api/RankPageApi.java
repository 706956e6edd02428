package com.selterel.basedata.net.client.api;

/**
 * Declares no endpoints; it only keys its host in the base URL map.
 */
public interface RankPageApi {
}
