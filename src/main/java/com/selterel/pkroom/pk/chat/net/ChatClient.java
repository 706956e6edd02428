/*
 * Creates HttpCall objects for chat requests: RequestBuilder turns each HttpRequest2 into an
 * OkHttp Request, and the client chosen at construction wraps it in a ChatCall.
 */
package com.selterel.pkroom.pk.chat.net;

import com.selterel.chat.http.request.CallFactory;
import com.selterel.chat.http.request.HttpCall;
import com.selterel.chat.http.request.HttpRequest2;
import com.selterel.livearch.core.OkHttpHolder;
import com.selterel.tga.network.OkHttpManager;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ChatClient implements CallFactory {

    private RequestBuilder requestFactory = new RequestBuilder();

    private OkHttpClient httpClient;

    public ChatClient() {
        httpClient = OkHttpManager.getInstance().createClient(new Interceptor[0]);
        // Fall back to the shared client when the manager provides none.
        if (httpClient == null) {
            httpClient = OkHttpHolder.getInstance().getClient();
        }
    }

    @Override
    public HttpCall newCall(HttpRequest2 httpRequest) {
        Request request = requestFactory.buildRequest(httpRequest);
        // newCall only prepares the call; nothing is sent until ChatCall.execute runs.
        Call call = httpClient.newCall(request);
        return new ChatCall(call);
    }
}
