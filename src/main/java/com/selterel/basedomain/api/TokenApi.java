package com.selterel.basedomain.api;

import rx.Observable;

public interface TokenApi extends BaseApi {
    Observable<String> getToken(String api, String type);

    /**
     * Same parameters as getToken; both emit the token as a String.
     */
    Observable<String> refreshToken(String api, String type);
}
