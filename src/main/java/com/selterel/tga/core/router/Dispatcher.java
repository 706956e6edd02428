/*
 * Strategy that runs a request's action with the given executor and context.
 */
package com.selterel.tga.core.router;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public interface Dispatcher {

    ActionResponse dispatch(ExecutorService executor, Context context, RouterRequest request);
}
