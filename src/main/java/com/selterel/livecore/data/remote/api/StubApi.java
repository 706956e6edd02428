/*
 * Declares no endpoints, so a service built from it exposes no calls.
 */
package com.selterel.livecore.data.remote.api;

public interface StubApi {


}
