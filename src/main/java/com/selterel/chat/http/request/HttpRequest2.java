/*
 * Holds method, url and query, each set once; buildUrl folds the query into the url for every
 * method except POST.
 */
package com.selterel.chat.http.request;

/**
 * A request: method, url and parameters (in the url for GET, in the form body for POST).
 */
public class HttpRequest2 {

    private final String method;
    private final String url;
    private final QueryParams query;

    public HttpRequest2(String method, String url, QueryParams query) {
        this.method = method;
        this.url = url;
        this.query = query;
    }

    public String getMethod() {
        return method;
    }

    public QueryParams getQuery() {
        return query;
    }

    /**
     * The url, with the parameters appended unless the request is a POST.
     */
    public String buildUrl() {
        // The method is compared exactly, so only "POST" keeps parameters out of the url; a null
        // or empty query leaves the url as given.
        if ("POST".equals(method) || query == null || query.getParams().isEmpty()) {
            return url;
        }
        // Example: "/history" with room_id=5 becomes "/history?room_id=5", while "/history?x=1"
        // becomes "/history?x=1&room_id=5".
        return url + (url.contains("?") ? "&" : "?") + query.encode();
    }
}
