/*
 * Subclasses override the header and response hooks, while the timing marks are shared by every
 * request that passes through one instance, possibly from several threads at once, which is why
 * they sit in a concurrent map. The hooks run synchronously on the calling thread, after the
 * response arrives and before it is passed back up the chain.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the app's interceptors: adds the common headers, sends the request and hands the
 * response to handleResponse, afterResponse and processResponse, in that order. markEvent starts
 * a timing mark that the first later response whose URL contains the mark's tag ends and logs.
 */
public abstract class BaseInterceptor implements Interceptor {
    private static final String TAG = "BaseInterceptor";

    protected Context context;
    protected long startTime;

    /**
     * Tag to its mark; a new mark for the same tag replaces the old one.
     */
    private final Map<String, EventMark> eventMarks = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The builder comes from the incoming request, so subclasses add headers without changing
        // the original Request.
        Request request = addCommonHeaders(chain.request().newBuilder()).build();
        // If proceed throws, no hook runs and any pending mark for this URL stays in the map.
        Response response = chain.proceed(request);
        handleResponse(response, request);
        afterResponse(response, request);
        processResponse(response, request);
        return response;
    }

    /**
     * Headers every request of this interceptor carries; none by default.
     */
    public Request.Builder addCommonHeaders(Request.Builder builder) {
        return builder;
    }

    public void handleResponse(Response response, Request request) {
        String url = request.url().toString();
        for (Map.Entry<String, EventMark> entry : eventMarks.entrySet()) {
            // A tag matches any URL that contains it as a substring. The conditional remove lets
            // only one caller log a given mark, and it leaves in place a newer mark that markEvent
            // stored after this entry was read. For example, a mark for tag roomstatus set at 1000
            // ms, followed by a matching response with code 200 at 1250 ms, logs the eid,
            // roomstatus, 200 and 250ms.
            if (url.contains(entry.getKey()) && eventMarks.remove(entry.getKey(), entry.getValue())) {
                EventMark mark = entry.getValue();
                Log.d(TAG, mark.eid + " " + entry.getKey() + " " + response.code() + " "
                        + (System.currentTimeMillis() - mark.time) + "ms");
            }
        }
    }

    public void afterResponse(Response response, Request request) {
    }

    public void processResponse(Response response, Request request) {
    }

    /**
     * Starts timing the event eid, which ends at the next response whose URL contains tag.
     */
    public void markEvent(String eid, String tag) {
        eventMarks.put(tag, new EventMark(eid, System.currentTimeMillis()));
    }

    private static class EventMark {
        final String eid;
        final long time;

        EventMark(String eid, long time) {
            this.eid = eid;
            this.time = time;
        }
    }
}
