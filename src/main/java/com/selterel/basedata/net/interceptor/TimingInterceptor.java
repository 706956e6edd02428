/*
 * Extends BaseInterceptor with an injected UserSession and parameter map, and records its creation
 * time in startTime. The context and startTime it assigns are inherited fields. Both overridden
 * hooks only delegate to the superclass, so its response handling is whatever BaseInterceptor
 * provides.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.store.UserSession;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

public class TimingInterceptor extends BaseInterceptor {

    @Inject
    public TimingInterceptor(@ContextLevel Context context, UserSession userSession, Map<String, String> params) {
        this.userSession = userSession;
        this.params = params;
        this.context = context;
        this.startTime = System.currentTimeMillis();
    }

    private UserSession userSession;
    private Map<String, String> params;

    @Override
    public void afterResponse(Response response, Request request) {
        super.afterResponse(response, request);
    }

    @Override
    public void processResponse(Response response, Request request) {
        super.processResponse(response, request);
    }
}
