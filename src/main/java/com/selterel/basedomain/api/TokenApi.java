package com.selterel.basedomain.api;

import rx.Observable;

public interface TokenApi extends BaseApi {
    Observable<String> addManager(String api, String type);

    /**
     * Same parameters as addManager; both emit the token as a String.
     */
    Observable<String> deleteManager(String api, String type);
}
