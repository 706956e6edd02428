package com.selterel.livecore.data.remote.api;

/**
 * Retrofit service of the room CDN host; it declares no calls yet.
 */
public interface ResourceApi {


}
