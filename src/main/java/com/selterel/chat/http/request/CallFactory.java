/*
 * NetworkClient.Api turns each HttpRequest2 into an HttpCall through this.
 */
package com.selterel.chat.http.request;

/**
 * Runs the chat library's requests on the app's HTTP client.
 */
public interface CallFactory {

    HttpCall newCall(HttpRequest2 request);
}
