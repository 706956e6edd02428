/*
 * Holds a UserSession and a string-to-string parameter map supplied by injection; its response
 * handling passes straight through to BaseInterceptor's handleResponse.
 */
package com.selterel.basedata.net.interceptor;

import java.util.Map;

import javax.inject.Inject;

import com.selterel.basedomain.store.UserSession;

import okhttp3.Request;
import okhttp3.Response;

public class RequestParamsInterceptor extends BaseInterceptor {
    private UserSession userSession;
    private Map<String, String> params;

    @Inject
    public RequestParamsInterceptor(UserSession userSession,
                                    Map<String, String> requestParams) {

        this.userSession = userSession;
        this.params = requestParams;
    }

    @Override
    public void handleResponse(Response response, Request request) {
        super.handleResponse(response, request);

    }
}
