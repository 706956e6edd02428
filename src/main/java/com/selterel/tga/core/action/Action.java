/*
 * Contract for a routable operation: invoke produces the result, and isAsync chooses between pool
 * and inline execution.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

public interface Action {

    ActionResult invoke(Context context, RouterRequest request) throws Exception;

    boolean isAsync(Context context, RouterRequest request);
}
