/*
 * Adapts an OkHttp Call to HttpCall: execute runs it synchronously and wraps the status code and
 * body stream in an HttpResponse2.
 */
package com.selterel.pkroom.pk.chat.net;

import com.selterel.chat.http.request.HttpCall;
import com.selterel.chat.http.request.HttpResponse2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ChatCall implements HttpCall {

    private Call call;

    public ChatCall(Call call) {
        this.call = call;
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        Response response = call.execute();
        return buildResponse(response);
    }

    @Override
    public void cancel() {
        call.cancel();
    }


    private HttpResponse2 buildResponse(Response response) {
        // The body stream is handed over unread, so the response stays open until that stream is
        // closed.
        HttpResponse2 httpResponse2 = new HttpResponse2(response.code(), response.body().byteStream());
        return httpResponse2;
    }

}
