/*
 * Sends each request on and reports failures through the default EventBus. The request first
 * passes through decorateBuilder and then decorateRequest, identity hooks a subclass can override.
 * A status below 200 or from 400 up is reported with type 1 and the status code. An IOException is
 * reported with code -1 and type 3, then rethrown so callers still see it.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.sputils.util.Logger2;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LogInterceptor implements Interceptor {

    @Inject
    public LogInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Try the request
        Response response = null;
        Request originalRequest = decorateRequest(decorateBuilder(chain.request().newBuilder()).build());

        try {
            response = chain.proceed(originalRequest);
            int errorCode = response.code();
            // For example, 304 passes silently, while 199, 404 and 500 are all reported.
            if (errorCode < 200 || errorCode >= 400) {
                Logger2.error("拦截到错误");
                reportLog(originalRequest, response.code(), 1);
            }
        } catch (IOException e) {
            Logger2.error("拦截到错误" + e.getMessage());
            e.printStackTrace();
            reportLog(originalRequest, -1, 3);
            throw e;
        }
        return response;
    }

    public Request decorateRequest(Request request) {
        return request;
    }

    public Request.Builder decorateBuilder(Request.Builder builder) {
        return builder;
    }


    /**
     * 日志上报
     *
     * @param request req
     * @param code    错误码
     * @param type    错误类型
     */
    public void reportLog(Request request, int code, int type) {
        Logger2.error("日志上报--开始");
        String cacheControl = request.header("Cache-Control");
        String user_agent = request.header("user_agent");
        String X_CorrelationId = request.header("X-CorrelationId");
        String Referer = request.header("Referer");
        String Content_Type = request.header("Content-Type");
        String Content_Length = request.header("Content-Length");
        String path = request.url().url().toString();
        String host = request.url().host();
        String method = request.method();
        Logger2.error("path--" + path);
        // The scheme is encoded as 2 for HTTPS and 1 for plain HTTP.
        int schemeType = request.url().isHttps() ? 2 : 1;
        // Requests whose path contains v1/jobs or v1/clientip are logged locally but never posted
        // as LoggerReq events.
        if (!request.url().url().getPath().contains("v1/jobs")
                && !request.url().url().getPath().contains("v1/clientip"))
            EventBus.getDefault().post(new LoggerReq(code, user_agent, X_CorrelationId, method, Referer, host, cacheControl, Content_Type, Content_Length, schemeType, type, path));
    }

}
