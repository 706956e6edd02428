package com.selterel.basedata.net.interceptor;

import java.util.Map;

import javax.inject.Inject;

import com.selterel.basedomain.store.UserSession;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the session and an injected parameter map. handleResponse adds nothing to the
 * BaseInterceptor behaviour.
 */
public class RequestParamsInterceptor extends BaseInterceptor {
    private UserSession repository;
    private Map<String, String> params;

    @Inject
    public RequestParamsInterceptor(UserSession repository,
                                    Map<String, String> requestParams) {

        this.repository = repository;
        this.params = requestParams;
    }

    @Override
    public void handleResponse(Response response, Request request) {
        super.handleResponse(response, request);

    }
}
