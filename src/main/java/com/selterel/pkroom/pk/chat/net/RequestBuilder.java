package com.selterel.pkroom.pk.chat.net;

import com.selterel.chat.http.request.HttpRequest2;
import com.selterel.chat.http.request.QueryParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {


    public RequestBuilder() {
    }


    /**
     * Method and body are set together. The body is null except for a POST, which gets an empty
     * form body when it has no parameters; see buildBody.
     */
    public Request buildRequest(HttpRequest2 httpRequest) {
        Request request =
                new Request.Builder().url(httpRequest.buildUrl()).method(httpRequest.getMethod(), buildBody(httpRequest)).build();
        return request;
    }


    // Only POST requests get a form body; it is empty when there are no parameters.
    private RequestBody buildBody(HttpRequest2 httpRequest) {
        // The method is compared case-sensitively, so "post" gets no body.
        if ("POST".equals(httpRequest.getMethod())) {
            QueryParams query = httpRequest.getQuery();
            if (query != null) {
                Map<String, String> postParams = query.getParams();
                if (postParams != null && postParams.size() > 0) {
                    FormBody.Builder builder = new FormBody.Builder();
                    // Pairs are added in the map's iteration order.
                    for (String key : postParams.keySet()) {
                        builder.add(key, postParams.get(key));
                    }
                    return builder.build();
                }
            }
            return new FormBody.Builder().build();
        }
        return null;
    }
}
