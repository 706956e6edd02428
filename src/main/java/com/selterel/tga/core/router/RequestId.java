/*
 * Request identifier built from the current time in milliseconds and compared by its string value.
 */
package com.selterel.tga.core.router;

import android.support.annotation.Nullable;

public class RequestId {

    private String requestId;

    public RequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public static RequestId generate() {
        String requestId = String.valueOf(System.currentTimeMillis());
        return new RequestId(requestId);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestId)) return false;
        // Two ids generated in the same millisecond hold the same string and compare equal.
        return ((RequestId) o).getRequestId().equals(this.requestId) || super.equals(o);
    }
}
