/*
 * Returned by CallFactory.newCall; execute yields an HttpResponse2 or throws IOException.
 */
package com.selterel.chat.http.request;

import java.io.IOException;

/**
 * One request, run once.
 */
public interface HttpCall {

    /**
     * Runs the request on the calling thread.
     */
    HttpResponse2 execute() throws IOException;

    void cancel();
}
